/*
 * Adapts an rx Subscriber to the app's listener callbacks and can show a DialogLoading from
 * onStart until onCompleted or onError. Errors are turned into short user-facing text before they
 * reach the error listener, and each listener is cleared after its first call. The subscriber is
 * the dialog's ProgressCancelListener, so dismissing a cancelable dialog unsubscribes it. Set the
 * flags before subscribing, because onStart reads them.
 */
package com.telvitix.cloudedge.rxhttp.subscribers;

import android.content.Context;
import android.text.TextUtils;

import com.telvitix.cloudedge.rxhttp.loading.DialogLoading;
import com.telvitix.cloudedge.rxhttp.loading.ProgressCancelListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * Subscriber封装
 * 需要调用端重写onNext,用于处理调用成功
 * 可选择重写onError，用于处理调用异常
 */

public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    /**
     * Stays null when no progress is shown; dismissProgressDialog relies on that.
     */
    private DialogLoading dialogLoading;

    //ProgressDialog 默认不显示
    private boolean showProgress = false;
    //是否可以取消
    private boolean cancelable = true;
    //用于处理调用成功和异常
    private SubscriberOnNextErrorListener mSubscriberOnNextErrorListener;
    private SubscriberOnNextListener mSubscriberOnNextListener;

    private Context context;

    /**
     * The two-argument constructors keep showProgress false, so no dialog appears.
     */
    public ProgressSubscriber(SubscriberOnNextErrorListener subscriberOnNextErrorListener, Context context) {
        this.mSubscriberOnNextErrorListener = subscriberOnNextErrorListener;
        this.context = context;
    }

    public ProgressSubscriber(SubscriberOnNextErrorListener subscriberOnNextErrorListener, Context context, boolean showProgress, boolean cancelable) {
        this.mSubscriberOnNextErrorListener = subscriberOnNextErrorListener;
        this.context = context;
        setShowProgress(showProgress);
        setCancelable(cancelable);
    }

    /**
     * With only an onNext listener, onError still dismisses the dialog but reports nothing.
     */
    public ProgressSubscriber(SubscriberOnNextListener subscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = subscriberOnNextListener;
        this.context = context;
    }

    public ProgressSubscriber(SubscriberOnNextListener subscriberOnNextListener, Context context, boolean showProgress, boolean cancelable) {
        this.mSubscriberOnNextListener = subscriberOnNextListener;
        this.context = context;
        setShowProgress(showProgress);
        setCancelable(cancelable);
    }

    // 显示Dialog
    private void showProgressDialog() {
        if (showProgress) {
            dialogLoading = new DialogLoading(context, this, cancelable);
            dialogLoading.showLoading();
        }
    }


    //隐藏dialog
    private void dismissProgressDialog() {
        if (dialogLoading != null) {
            dialogLoading.dismissLoading();
        }
    }

    /**
     * rx calls onStart on the subscribing thread before the request runs, so when showProgress is
     * set, subscribe from the main thread.
     */
    @Override
    public void onStart() {
        showProgressDialog();
    }


    /**
     * 成功后的回调方法
     */
    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }


    /**
     * 失败或者错误方法
     *
     * @param e 这里可灵活根据异常定制处理
     */
    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        //需要重新定制错误信息
        String error = "";
        // Timeouts get the timeout text; connect, HTTP and unknown-host failures share the
        // server-connection text; anything else passes its own message, or an empty string when it
        // has none. For example, an IOException("reset") arrives as "reset".
        if (e instanceof SocketTimeoutException) {
            error = "连接超时";
        } else if (e instanceof ConnectException) {
            error = "服务器连接异常";
        } else if (e instanceof HttpException) {
            error = "服务器连接异常";
        } else if (e instanceof UnknownHostException) {
            error = "服务器连接异常";
        } else if (!TextUtils.isEmpty(e.getMessage())) {
            error = e.getMessage();
        }
        // Clearing the listener means it hears at most one callback: if onNext already used it,
        // this error is not reported.
        if (mSubscriberOnNextErrorListener != null) {
            mSubscriberOnNextErrorListener.onError(error);
            mSubscriberOnNextErrorListener = null;
        }

    }

    @Override
    public void onNext(T t) {
        // Only the first value reaches each listener; later onNext calls find it null and are
        // dropped.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
            mSubscriberOnNextListener = null;
        }

        if (mSubscriberOnNextErrorListener != null) {
            mSubscriberOnNextErrorListener.onNext(t);
            mSubscriberOnNextErrorListener = null;
        }


    }


    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Runs when a cancelable dialog is dismissed; unsubscribing stops this subscriber from
     * receiving the result.
     */
    @Override
    public void onCancelProgress() {
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
