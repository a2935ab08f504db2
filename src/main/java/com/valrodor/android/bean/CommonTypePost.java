/*
 * Request object that fetches attachment types. The constructor stores the token and wraps the
 * JSON string as a UTF-8 application/json body, and getObservable passes both to
 * HttpService.getType. The inherited call method checks the response code, and getSubscriber
 * returns the subscriber given at construction.
 */
package com.valrodor.android.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class CommonTypePost extends BaseComEntity{
    private Subscriber mSubscriber;
    private String json;
    private String token;
    private RequestBody body;
    public  CommonTypePost(Subscriber getInfoOnNext, String token, String json){
        this.mSubscriber=getInfoOnNext;
        this.token=token;
        this.body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getType(token,body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
