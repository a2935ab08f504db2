/*
 * Builds a money-application request. The constructor keeps the token and turns the JSON string
 * into a UTF-8 JSON RequestBody; getObservable hands both to HttpService.applyMoney. getSubscriber
 * returns the subscriber given with the request.
 */
package com.valrodor.android.ui.business.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComNoDataEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class BusinessPayPost extends BaseComNoDataEntity {
    private RequestBody body;
    private String json;
    private Subscriber mSubscriber;
    private String token;

    public BusinessPayPost(Subscriber getInfoOnNext, String token, String json) {
        this.mSubscriber = getInfoOnNext;
        this.token = token;
        // Built once at construction, so repeated getObservable calls send the same body.
        this.body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.applyMoney(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
