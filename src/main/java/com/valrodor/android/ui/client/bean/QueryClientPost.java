/*
 * Builds a client query request: the JSON text becomes an OkHttp body typed application/json with
 * UTF-8, which getObservable passes with the token to HttpService.queryClient; getSubscriber
 * returns the subscriber from the constructor.
 */
package com.valrodor.android.ui.client.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class QueryClientPost extends BaseComEntity {
    private Subscriber mSubscriber;
    private String token;
    private String json;
    private RequestBody body;

    public QueryClientPost(Subscriber getInfoOnNext, String token,String json) {
        mSubscriber = getInfoOnNext;
        this.token = token;

        MediaType textType = MediaType.parse("application/json; charset=utf-8");

        // Built once in the constructor, so every getObservable call sends this same body.
        body = RequestBody.create(textType,json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.queryClient(token,body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
