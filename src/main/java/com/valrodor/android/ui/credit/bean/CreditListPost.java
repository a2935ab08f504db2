/*
 * Builds the request for HttpService.getCreditList, turning the JSON string into an
 * application/json UTF-8 body and pairing it with the token and subscriber.
 */
package com.valrodor.android.ui.credit.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class CreditListPost extends BaseComEntity {
    private Subscriber mSubscriber;
    private String token;
    private String json;
    private RequestBody body;

    public CreditListPost(Subscriber getInfoOnNext, String token, String json) {
        this.mSubscriber = getInfoOnNext;
        this.token = token;
        // The body is created once here, so every getObservable call sends the same JSON.
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The token and the body go to the service method unchanged.
        return methods.getCreditList(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
