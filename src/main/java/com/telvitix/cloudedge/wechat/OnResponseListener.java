/*
 * Callback contract for an outcome: success, cancellation, or failure with a message.
 */
package com.telvitix.cloudedge.wechat;

public interface OnResponseListener {

    void onSuccess();

    void onCancel();

    void onFail(String errMessage);

}
