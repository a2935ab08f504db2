/*
 * Builds the request for HttpService.creditAbandon, turning the JSON string into an
 * application/json UTF-8 body; it extends BaseComNoDataEntity rather than BaseComEntity.
 */
package com.valrodor.android.ui.credit.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComNoDataEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class CreditAbandonPost extends BaseComNoDataEntity {
    private Subscriber mSubscriber;
    private String token;
    private String json;
    private RequestBody body;

    public CreditAbandonPost(Subscriber getInfoOnNext, String token, String json) {
        this.mSubscriber = getInfoOnNext;
        this.token = token;
        // The body is created once here, so every getObservable call sends the same JSON.
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The token and the body go to the service method unchanged.
        return methods.creditAbandon(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
