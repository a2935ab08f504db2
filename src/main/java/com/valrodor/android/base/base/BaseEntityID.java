/*
 * Applies BaseEntity's data-string mapping to requests on HttpServiceID. When the return code is
 * "1", the data is returned with all backslashes removed. Otherwise the message is shown as a
 * toast and HttpTimeException is thrown. Unlike BaseComEntityID, it posts no NetErrorEvent on
 * failure.
 */
package com.valrodor.android.base.base;

import android.util.Log;

import com.fz.utils.ToastUtils;
import com.valrodor.android.api.HttpServiceID;
import com.valrodor.android.exception.HttpTimeException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public abstract class  BaseEntityID implements Func1<BaseResultEntity,String> {

    @Override
    public String call(BaseResultEntity httpResult) {
        Log.e("TAGss", "----" + httpResult.getRetCode() + "---" + httpResult.getRetMsg());
        if (!httpResult.getRetCode().equals("1")) {
            ToastUtils.showShortToast(httpResult.getRetMsg());
            throw new HttpTimeException(httpResult.getRetMsg());
        }
        return httpResult.getData().replace("\\","");
    }

    public abstract Observable getObservable(HttpServiceID methods);

    public abstract Subscriber getSubscriber();
}
