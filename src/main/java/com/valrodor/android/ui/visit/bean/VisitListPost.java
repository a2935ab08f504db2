/*
 * Wraps a JSON query as a UTF-8 application/json body and sends it with a token through
 * HttpService.getVisitModel. It extends BaseComEntity, and the subscriber supplied at construction
 * is returned by getSubscriber for the base code to deliver results to.
 */
package com.valrodor.android.ui.visit.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class VisitListPost extends BaseComEntity {
    private String json;
    private Subscriber mSubscriber;
    private String token;
    private RequestBody body ;

    public VisitListPost(Subscriber getInfoOnNext, String token, String json) {
        this.mSubscriber = getInfoOnNext;
        this.token = token;
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The body is built eagerly, so each call to getObservable sends this same RequestBody.
        this.body = RequestBody.create(mediaType, json);
    }


    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getVisitModel(token,body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
