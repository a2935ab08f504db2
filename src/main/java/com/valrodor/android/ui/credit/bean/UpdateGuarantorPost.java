/*
 * Turns a JSON string into a request body when the object is built, then passes that body and the
 * token to HttpService.updateGuarantor. getSubscriber returns the subscriber supplied to the
 * constructor, to go with that Observable.
 */
package com.valrodor.android.ui.credit.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComNoDataEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

/**
 * 修改担保人
 */
public class UpdateGuarantorPost extends BaseComNoDataEntity {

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

    public UpdateGuarantorPost(Subscriber subscriber, String token, String submitJson) {
        mSubscriber = subscriber;
        this.token = token;
        // The body is built once, as UTF-8 JSON, so repeated getObservable calls send the same
        // content.
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), submitJson);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The token is forwarded unchanged; the caller supplies any prefix the service expects.
        return methods.updateGuarantor(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
