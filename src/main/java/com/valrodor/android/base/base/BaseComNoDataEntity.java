/*
 * Checks a wrapped response the same way as BaseComEntity. On success, though, it returns the
 * server message cast to T instead of the data payload, so T is expected to be String. A return
 * code other than "1" shows the message as a toast and throws HttpTimeException.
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

public abstract class BaseComNoDataEntity<T> implements Func1<BaseComResultEntity<T>, T> {

    @Override
    public T call(BaseComResultEntity<T> httpResult) {
        Log.e("TAGs", "----" + httpResult.getRetCode() + "---" + httpResult.getRetMsg());
        if (!httpResult.getRetCode().equals("1")) {
            ToastUtils.showShortToast(httpResult.getRetMsg());
            if ("用户未登录".equals(httpResult.getRetMsg())) {
                LogUtils.e("TAG", "没登录2");
            }
            throw new HttpTimeException(httpResult.getRetMsg());
        }
        return (T) httpResult.getRetMsg();
    }

    public abstract Observable getObservable(HttpService methods);

    public abstract Subscriber getSubscriber();
}
