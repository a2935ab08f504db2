/*
 * Request object for HttpService.getUser. The constructor wraps the given JSON text in a request
 * body with an application/json UTF-8 media type, and getObservable sends that body together with
 * the token.
 */
package com.valrodor.android.anychat.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class GetUserInfoPost extends BaseComEntity {

    private Subscriber mSubscriber;
    private String token;
    private String json;
    private RequestBody body;

    public GetUserInfoPost(Subscriber getInfoOnNext,String token, String json) {
        this.mSubscriber = getInfoOnNext;
        this.token = token;
        // The body is built once here, so the JSON is fixed at construction and every
        // getObservable call reuses the same RequestBody.
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }


    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getUser(token,body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
