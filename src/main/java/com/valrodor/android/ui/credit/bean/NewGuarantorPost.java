/*
 * Packages one new-guarantor request. The constructor turns a caller-built JSON string into a
 * UTF-8 JSON body. getObservable sends that body with the stored token through
 * HttpService.newGuarantor, and getSubscriber returns the subscriber passed in unchanged.
 */
package com.valrodor.android.ui.credit.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class NewGuarantorPost extends BaseComEntity {
    private Subscriber mSubscriber;
    private String token;
    private RequestBody body;
    private String json;

    public NewGuarantorPost(Subscriber getInfoOnNext, String token, String json) {
        this.mSubscriber = getInfoOnNext;
        this.token = token;
        // The body is built once here, so every getObservable call on this instance sends the same
        // content.
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public Observable getObservable(HttpService methods) {

        return methods.newGuarantor(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
