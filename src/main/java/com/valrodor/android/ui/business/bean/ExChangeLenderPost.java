/*
 * Request wrapper for exChangeLender built on BaseComNoDataEntity. The JSON string becomes a UTF-8
 * JSON body once, in the constructor, and each getObservable call passes that same body and the
 * token to HttpService.
 */
package com.valrodor.android.ui.business.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComNoDataEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class ExChangeLenderPost extends BaseComNoDataEntity {
    private String token;
    private RequestBody body;
    private String json;
    private Subscriber mSubscriber;

    public ExChangeLenderPost(Subscriber subscriber, String protocol, String json) {
        this.mSubscriber = subscriber;
        this.token = protocol;
        this.body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The constructor only prepares the body; the service method is invoked only here.
        return methods.exChangeLender(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
