/*
 * Callback that receives each item a ProgressSubscriber gets in onNext.
 */
package com.valrodor.android.api;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
