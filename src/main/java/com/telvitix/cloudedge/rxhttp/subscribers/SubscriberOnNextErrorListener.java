package com.telvitix.cloudedge.rxhttp.subscribers;

/**
 * ProgressSubscriber passes the mapped message String to onError, so T must accept a String there.
 */
public interface SubscriberOnNextErrorListener<T> {
    void onNext(T t);

    void onError(T error);
}
