/*
 * Request object for an attachment number. On construction, the JSON string becomes a UTF-8
 * application/json body, and getObservable sends it with the token field toke through
 * HttpService.getAttachNumber. The inherited call method checks the response code, and
 * getSubscriber returns the subscriber passed to the constructor.
 */
package com.valrodor.android.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class GetAttachNumberPost  extends BaseComEntity{
    private Subscriber mSubscriber;
    private String toke;
    private RequestBody body;
    public  GetAttachNumberPost(Subscriber getInfoOnNext,String toke,String json){
        this.mSubscriber=getInfoOnNext;
        this.toke=toke;
        this.body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
    }
    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getAttachNumber(toke,body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
