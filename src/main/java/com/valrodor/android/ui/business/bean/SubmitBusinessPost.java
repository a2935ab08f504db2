/*
 * Wraps the HttpService.submitBusiness call on BaseComNoDataEntity. At construction the subscriber
 * and token are kept and the JSON text is encoded into a UTF-8 application/json body.
 * getObservable passes the token and body to the service, and getSubscriber returns the subscriber
 * exactly as given.
 */
package com.valrodor.android.ui.business.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComNoDataEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class SubmitBusinessPost extends BaseComNoDataEntity {
    private String json;
    private String token;
    private Subscriber mSubscriber;
    private RequestBody body;

    public SubmitBusinessPost(Subscriber getInfoOnNext, String token, String json) {
        mSubscriber = getInfoOnNext;
        this.token = token;
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.submitBusiness(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
