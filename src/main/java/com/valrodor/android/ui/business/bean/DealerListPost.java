/*
 * Packages one dealer-list request. The constructor encodes the JSON string as a UTF-8 JSON
 * request body, getObservable hands the token and body to HttpService.getDealerList, and
 * getSubscriber returns the subscriber given at construction.
 */
package com.valrodor.android.ui.business.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class DealerListPost extends BaseComEntity {

    private String token;
    private RequestBody body;
    private String json;
    private Subscriber mSubscriber;

    public DealerListPost(Subscriber subscriber, String protocol, String json) {
        this.mSubscriber = subscriber;
        // The protocol argument becomes the token passed first to the service call.
        this.token = protocol;
        this.body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getDealerList(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
