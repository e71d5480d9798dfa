/*
 * Wraps each response as code, message and typed payload; HttpMethods.toSubscribe passes data on
 * only when code is 1.
 */
package com.telvitix.cloudedge.rxhttp.entity;

/**
 * 接口返回的外层结构：code 为 1 表示成功，否则 msg 是给用户看的错误信息。
 */
public class BaseResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
