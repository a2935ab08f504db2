/*
 * Wraps a JSON payload as a UTF-8 application/json body for HttpService.operationVisit, sent
 * together with the access token. It extends BaseComNoDataEntity, and the caller's subscriber is
 * returned unchanged by getSubscriber for the base code to subscribe with.
 */
package com.valrodor.android.ui.visit.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComNoDataEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class OperationVisitPost extends BaseComNoDataEntity {
    private String json;
    private Subscriber mSubscriber;
    private String token;
    private RequestBody body ;

    public OperationVisitPost(Subscriber getInfoOnNext, String token, String json) {
        this.mSubscriber = getInfoOnNext;
        this.token = token;
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The body is created eagerly in the constructor, so a null json fails here rather than
        // when the request runs.
        this.body = RequestBody.create(mediaType, json);
    }


    @Override
    public Observable getObservable(HttpService methods) {
        return methods.operationVisit(token,body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
