/*
 * Wraps the payment information request. The constructor turns the JSON string into a UTF-8 JSON
 * RequestBody. getObservable sends that body with the token through HttpService.getPayInformation,
 * and getSubscriber returns the subscriber passed to the constructor.
 */
package com.valrodor.android.ui.pay.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

//请款信息获取
public class PayInformationPost extends BaseComEntity {

    private Subscriber mSubscriber;
    private String token;
    private RequestBody body;
    private String json;

    public PayInformationPost(Subscriber getInfoOnNext, String token, String json) {
        mSubscriber = getInfoOnNext;
        this.token = token;
        // The body is built once, here, so the request content is fixed when the object is
        // created.
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getPayInformation(this.token, this.body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }


}
