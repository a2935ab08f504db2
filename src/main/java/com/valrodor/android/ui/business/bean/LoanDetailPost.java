/*
 * Wraps the HttpService.getLoanDetail call. The constructor keeps the subscriber and token and
 * turns the given JSON text into a UTF-8 application/json request body. getObservable hands the
 * token and body to the service and returns its Observable unchanged.
 */
package com.valrodor.android.ui.business.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class LoanDetailPost extends BaseComEntity {
    private String json;
    private String token;
    private Subscriber mSubscriber;
    private RequestBody body;

    public LoanDetailPost(Subscriber getInfoOnNext, String token, String json) {
        mSubscriber=getInfoOnNext;
        this.token=token;
        // The body is built once here, so each getObservable call reuses this same body.
        body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getLoanDetail(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
