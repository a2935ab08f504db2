/*
 * Wraps the HttpService.newContact call on BaseComEntity. The constructor builds the UTF-8 JSON
 * body once and keeps the token and subscriber. getObservable returns the service's Observable for
 * that token and body, and getSubscriber returns the subscriber as given.
 */
package com.valrodor.android.ui.business.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class NewContactPost extends BaseComEntity {
    private String json;
    private String token;
    private Subscriber mSubscriber;
    private RequestBody body;

    public NewContactPost(Subscriber getInfoOnNext, String token, String json) {
        mSubscriber=getInfoOnNext;
        this.token=token;
        body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.newContact(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
