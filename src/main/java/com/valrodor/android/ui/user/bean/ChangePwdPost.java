/*
 * Builds a password-change request. The constructor stores the subscriber and token and wraps the
 * given JSON string as a UTF-8 JSON request body. getObservable hands the token and body to
 * HttpService.changePwd, and getSubscriber returns the stored subscriber.
 */
package com.valrodor.android.ui.user.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComNoDataEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class ChangePwdPost extends BaseComNoDataEntity {
    private RequestBody body;
    private Subscriber mSubscriber;
    private String token;

    public ChangePwdPost(Subscriber subscriber, String token, String jsonstring) {
        this.mSubscriber = subscriber;
        this.token = token;
        body = RequestBody.create
                (MediaType.parse("application/json; charset=utf-8"), jsonstring);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The token is passed exactly as given, with no prefix added here.
        return methods.changePwd(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
