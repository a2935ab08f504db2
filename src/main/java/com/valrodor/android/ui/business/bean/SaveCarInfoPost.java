/*
 * Wraps the HttpService.saveCarInfo call on BaseComNoDataEntity. The constructor keeps the
 * subscriber and token and encodes the JSON text as a UTF-8 JSON body. getObservable passes both
 * to the service and returns its Observable, and getSubscriber returns the stored subscriber
 * unchanged.
 */
package com.valrodor.android.ui.business.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComNoDataEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class SaveCarInfoPost extends BaseComNoDataEntity {
    private String json;
    private String token;
    private Subscriber mSubscriber;
    private RequestBody body;

    public SaveCarInfoPost(Subscriber getInfoOnNext, String token, String json) {
        mSubscriber = getInfoOnNext;
        this.token = token;
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.saveCarInfo(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
