/*
 * Applies the same success check as BaseComEntity to requests defined on HttpServiceID, returning
 * the data payload when the return code is "1". For any other code it shows the message as a toast
 * and posts a NetErrorEvent with the server's own code and message on the event bus. It then
 * throws HttpTimeException with that message.
 */
package com.valrodor.android.base.base;

import android.util.Log;

import com.fz.utils.ToastUtils;
import com.valrodor.android.anychat.bean.NetErrorEvent;
import com.valrodor.android.api.HttpServiceID;
import com.valrodor.android.exception.HttpTimeException;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public abstract class BaseComEntityID<T> implements Func1<BaseComResultEntity<T>, T> {

    @Override
    public T call(BaseComResultEntity<T> httpResult) {
        Log.e("TAGs", "----" + httpResult.getRetCode() + "---" + httpResult.getRetMsg());

        if (!httpResult.getRetCode().equals("1")) {
            ToastUtils.showShortToast(httpResult.getRetMsg());
            EventBus.getDefault().post(new NetErrorEvent(httpResult.getRetCode(), httpResult.getRetMsg()));
            throw new HttpTimeException(httpResult.getRetMsg());
        }
        Log.e("TAGs", "----" +httpResult.getData().toString());
        return httpResult.getData();
    }

    public abstract Observable getObservable(HttpServiceID methods);

    public abstract Subscriber getSubscriber();
}
