/*
 * Wraps a JSON string as a request body at construction and later hands it, with the token, to
 * HttpService.updateLender. getSubscriber returns the subscriber supplied to the constructor, to
 * go with that Observable.
 */
package com.valrodor.android.ui.credit.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComNoDataEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

/**
 * 修改借款人
 */
public class UpdateLenderPost extends BaseComNoDataEntity {

    /**
     * 下一步操作
     */
    private Subscriber mSubscriber;
    /**
     * token
     */
    private String token;

    private String json;

    private RequestBody body;

    public UpdateLenderPost(Subscriber subscriber, String token, String submitJson) {
        mSubscriber = subscriber;
        this.token = token;
        // The body is built once, encoded as UTF-8 JSON, and reused on each getObservable call.
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), submitJson);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The token is passed through as given, with no prefix added here.
        return methods.updateLender(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
