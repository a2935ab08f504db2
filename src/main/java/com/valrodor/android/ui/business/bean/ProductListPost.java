/*
 * Wraps the HttpService.getProductList call on BaseComEntity. The JSON text becomes a UTF-8
 * application/json body at construction, and getObservable forwards the token and body to the
 * service. getSubscriber returns the subscriber passed in. The body is created once, so repeated
 * getObservable calls reuse it.
 */
package com.valrodor.android.ui.business.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class ProductListPost extends BaseComEntity {
    private String json;
    private String token;
    private Subscriber mSubscriber;
    private RequestBody body;

    public ProductListPost(Subscriber getInfoOnNext, String token, String json) {
        mSubscriber=getInfoOnNext;
        this.token=token;
        body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getProductList(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
