/*
 * Request wrapper for the loan calculation call. The constructor turns the JSON text into a UTF-8
 * JSON body, getObservable passes the token and body to HttpService.getLoanCount, and
 * getSubscriber returns the constructor's subscriber.
 */
package com.valrodor.android.ui.business.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class LoanCountPost extends BaseComEntity {

    private String token;
    private RequestBody body;
    private String json;
    private Subscriber mSubscriber;

    public LoanCountPost(Subscriber subscriber, String protocol, String json) {
        this.mSubscriber = subscriber;
        this.token = protocol;
        this.body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // Each call asks the service again with the same prepared body.
        return methods.getLoanCount(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
