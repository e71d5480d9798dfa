/*
 * Success-only callback; ProgressSubscriber passes it the first emitted value.
 */
package com.telvitix.cloudedge.rxhttp.subscribers;

public interface SubscriberOnNextListener<T> {
    public void onNext(T t);
}
