/*
 * Counterpart of IDCardBackPost. It stores the app key, time stamp, signature and base string
 * unchanged and passes them, in that order, to HttpServiceID.getIDCardInfo. BaseComEntityID
 * supplies the response check, including the NetErrorEvent posted on failure.
 */
package com.valrodor.android.bean;

import com.valrodor.android.api.HttpServiceID;
import com.valrodor.android.base.base.BaseComEntityID;

import rx.Observable;
import rx.Subscriber;

public class IDCardFrontPost extends BaseComEntityID {
    private Subscriber mSubscriber;
    private String appKey;
    private String timeStamp;
    private String signature;
    private String baseStr;

    public IDCardFrontPost(Subscriber getIdOnNext, String appKey, String timeStamp, String signature, String baseStr) {
        this.mSubscriber = getIdOnNext;
        this.appKey = appKey;
        this.timeStamp = timeStamp;
        this.signature = signature;
        this.baseStr = baseStr;
    }

    @Override
    public Observable getObservable(HttpServiceID methods) {
        return methods.getIDCardInfo(appKey, timeStamp, signature, baseStr);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }

}
