/*
 * Request wrapper for saving a lender record, shaped like the guarantor and exchange wrappers: a
 * UTF-8 JSON body built in the constructor, HttpService.saveLender called from getObservable, and
 * the subscriber returned as given.
 */
package com.valrodor.android.ui.business.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComNoDataEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class LenderSavePost extends BaseComNoDataEntity {

    private String token;
    private RequestBody body;
    private String json;
    private Subscriber mSubscriber;

    public LenderSavePost(Subscriber subscriber, String protocol, String json) {
        this.mSubscriber = subscriber;
        this.token = protocol;
        // The JSON text is not validated here; any string becomes the body as is.
        this.body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.saveLender(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
