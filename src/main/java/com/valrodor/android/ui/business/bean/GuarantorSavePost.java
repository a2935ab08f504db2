package com.valrodor.android.ui.business.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComNoDataEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class GuarantorSavePost extends BaseComNoDataEntity {
    private String token;
    private RequestBody body;
    private String json;
    private Subscriber mSubscriber;

    public GuarantorSavePost(Subscriber subscriber, String protocol, String json) {
        this.mSubscriber = subscriber;
        this.token = protocol;
        this.body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.saveGuarantor(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
