/*
 * Packages a token and a JSON string for HttpService.savePriVisit, turning the JSON into a UTF-8
 * application/json RequestBody. getObservable hands that call to the BaseComNoDataEntity
 * machinery, and getSubscriber returns the subscriber given at construction.
 */
package com.valrodor.android.ui.visit.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComNoDataEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class SavevisitBeanPost extends BaseComNoDataEntity {

    private String json;
    private Subscriber mSubscriber;
    private String token;
    private RequestBody body ;

    public SavevisitBeanPost(Subscriber getInfoOnNext, String token, String json) {
        this.mSubscriber = getInfoOnNext;
        this.token = token;
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // Encoding happens eagerly here, so the same body object is sent every time getObservable
        // is called.
        this.body = RequestBody.create(mediaType, json);
    }


    @Override
    public Observable getObservable(HttpService methods) {
        return methods.savePriVisit(token,body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
