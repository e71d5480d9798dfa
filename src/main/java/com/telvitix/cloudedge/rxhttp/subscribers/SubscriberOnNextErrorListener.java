package com.telvitix.cloudedge.rxhttp.subscribers;

/**
 * ProgressSubscriber passes the mapped message String to onError, whatever T is.
 */
public interface SubscriberOnNextErrorListener<T> {
    void onNext(T t);

    void onError(Object error);
}
