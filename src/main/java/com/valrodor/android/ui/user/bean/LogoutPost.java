/*
 * Builds a logout request. The constructor keeps the subscriber and token and turns the JSON
 * string into a UTF-8 JSON body. getObservable passes both to HttpService.logout, and
 * getSubscriber returns the stored subscriber.
 */
package com.valrodor.android.ui.user.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComNoDataEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class LogoutPost extends BaseComNoDataEntity {
    private RequestBody body;
    private Subscriber mSubscriber;
    private String token;

    /**
     * The body is built once here, so later calls to getObservable reuse the same body object.
     */
    public LogoutPost(Subscriber subscriber, String token, String jsonstring) {
        this.mSubscriber = subscriber;
        this.token = token;
        body = RequestBody.create
                (MediaType.parse
                        ("application/json; charset=utf-8")
                        , jsonstring);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        // The token is sent as given; no scheme prefix is added in this class.
        return methods.logout(token, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
