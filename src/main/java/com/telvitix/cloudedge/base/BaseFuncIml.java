/*
 * Declares setup hooks: a layout resource id, a Bundle of passed values, then view, listener, load
 * and data initialization; the interface itself fixes no call order.
 */
package com.telvitix.cloudedge.base;

import android.os.Bundle;

public interface BaseFuncIml {
    /**
     * 加载各view布局
     */
    int initLayoutView();

    /**
     * 传值
     */
    void initParams(Bundle bundle);

    /**
     * 各变量，控件的初始化
     */
    void initView();

    /**
     * 事件监听
     */
    void initListener();

    /**
     * 界面数据加载
     */
    void initLoad();

    /**
     * 数据初始化
     */
    void initData();

}
