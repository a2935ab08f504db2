/*
 * Request object for the app-edition check. The constructor wraps the JSON string once as a UTF-8
 * application/json body, and getObservable sends that body through HttpService.getAppedition with
 * no token. The inherited call method checks the response code, and getSubscriber returns the
 * subscriber passed to the constructor.
 */
package com.valrodor.android.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class CheckAppeditionPost extends BaseComEntity{
    private Subscriber mSubscriber;
    private String json;
    private String token;
    private RequestBody body;
    public  CheckAppeditionPost(Subscriber getInfoOnNext, String json){
        this.mSubscriber=getInfoOnNext;
        this.token=token;
        this.body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getAppedition(body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
