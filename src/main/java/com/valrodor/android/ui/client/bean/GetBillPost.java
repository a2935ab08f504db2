/*
 * Wraps a bill-information request. The constructor turns the JSON text into an OkHttp body typed
 * application/json with UTF-8. getObservable hands that body and the token to
 * HttpService.getBillInformation, while getSubscriber returns the subscriber given at
 * construction.
 */
package com.valrodor.android.ui.client.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

//初始化各参数容器
public class GetBillPost extends BaseComEntity {
    private Subscriber mSubscriber;
    private String token;
    private String json;
    private RequestBody body;

    public GetBillPost(Subscriber getInfoOnNext, String token,String json) {
        mSubscriber = getInfoOnNext;
        this.token = token;

        MediaType textType = MediaType.parse("application/json; charset=utf-8");

        body = RequestBody.create(textType,json);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.getBillInformation(token,body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
