/*
 * Maps an untyped BaseResultEntity to its data string for an RxJava chain and removes every
 * backslash before returning it. For example, the text {\"a\":1} becomes {"a":1}. A return code
 * other than "1" shows the message as a toast and throws HttpTimeException. Subclasses supply the
 * HttpService request and the subscriber.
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

public abstract class BaseEntity implements Func1<BaseResultEntity,String> {

    @Override
    public String call(BaseResultEntity httpResult) {


        Log.e("TAGss", "----" + httpResult.getRetCode() + "---" + httpResult.getRetMsg());

        if (!httpResult.getRetCode().equals("1")) {
            ToastUtils.showShortToast(httpResult.getRetMsg());
            if ("用户未登录".equals(httpResult.getRetMsg())) {
                LogUtils.e("TAG", "没登录3");
            }
            throw new HttpTimeException(httpResult.getRetMsg());
        }
        Log.e("BaseEntity", httpResult.getData());
        return httpResult.getData().replace("\\","");
    }

    public abstract Observable getObservable(HttpService methods);

    public abstract Subscriber getSubscriber();
}
