/*
 * Builds a user-info request. The constructor wraps the JSON string as a UTF-8 JSON body and
 * stores it with the subscriber and token. getObservable passes both to HttpService.getUserInfo.
 * Unlike the password and logout requests, this class extends BaseComEntity.
 */
package com.valrodor.android.ui.user.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class UserInfoPost extends BaseComEntity {
    private RequestBody body;
    private Subscriber mSubscriber;
    private String token;

    public UserInfoPost(Subscriber subscriber, String token, String jsonstring) {
        this.mSubscriber = subscriber;
        this.token = token;
        body = RequestBody.create
                (MediaType.parse("application/json; charset=utf-8"), jsonstring);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The token is forwarded unchanged, without any prefix.
        return methods.getUserInfo(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
