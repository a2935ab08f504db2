/*
 * Maps a wrapped server response to its data payload, so it can act as an RxJava Func1 in a
 * request chain. A return code other than "1" shows the server message as a toast and throws
 * HttpTimeException with that message; an exception thrown in a map step reaches the chain's
 * subscriber as an error. Subclasses supply the HttpService request and the subscriber.
 */
package com.valrodor.android.base.base;

import android.util.Log;

import com.fz.utils.LogUtils;
import com.fz.utils.ToastUtils;
import com.valrodor.android.api.HttpService;
import com.valrodor.android.exception.HttpTimeException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public abstract class BaseComEntity<T> implements Func1<BaseComResultEntity<T>, T> {

    @Override
    public T call(BaseComResultEntity<T> httpResult) {
        Log.e("TAGs", "----" + httpResult.getRetCode() + "---" + httpResult.getRetMsg());

        if (!httpResult.getRetCode().equals("1")) {
            ToastUtils.showShortToast(httpResult.getRetMsg());
            if ("用户未登录".equals(httpResult.getRetMsg())) {
                LogUtils.e("TAG", "没登录1");
            }
            throw new HttpTimeException(httpResult.getRetMsg());
        }
        Log.e("TAGs", "----" +httpResult.getData().toString());
        return httpResult.getData();
    }

    public abstract Observable getObservable(HttpService methods);

    public abstract Subscriber getSubscriber();
}
