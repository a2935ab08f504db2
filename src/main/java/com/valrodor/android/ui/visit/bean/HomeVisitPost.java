/*
 * Turns a JSON string into a UTF-8 application/json request body and keeps it with a token and a
 * subscriber. The base entity code can then call getObservable to get HttpService.getVisitContent,
 * and getSubscriber to get the receiver of its results.
 */
package com.valrodor.android.ui.visit.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public   class HomeVisitPost extends BaseComEntity {
    private RequestBody body ;
    private String json ;
    private String token ;
    private Subscriber mSubscriber;
    public HomeVisitPost(Subscriber getInfoOnNext, String token, String json) {
        this.mSubscriber = getInfoOnNext;
        this.token = token;
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The body is built once here, so every call to getObservable passes the same RequestBody
        // instance.
        this.body = RequestBody.create(mediaType, json);
    }


    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getVisitContent(token,body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
