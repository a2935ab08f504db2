/*
 * Request object for HttpServiceID.loginRoom. The constructor stores a subscriber plus seven login
 * strings, getObservable forwards the strings in the order they were received, and getSubscriber
 * returns the stored subscriber, so the caller gets both halves of the call.
 */
package com.valrodor.android.anychat.bean;

import com.valrodor.android.api.HttpServiceID;
import com.valrodor.android.base.base.BaseComEntityID;

import rx.Observable;
import rx.Subscriber;

public class LoginRoomPost extends BaseComEntityID {

    private Subscriber mSubscriber;

    private String corpId;

    private String appKey;

    private String appSecret;

    private String type;

    private String userAccount;

    private String userName;

    private String sign;



    public LoginRoomPost(Subscriber getIdOnNext, String corpId, String appKey, String
            appSecret, String type,
                         String userAccount, String userName, String sign) {
        this.mSubscriber = getIdOnNext;
        this.corpId = corpId;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.type = type;
        this.userAccount = userAccount;
        this.userName = userName;
        this.sign = sign;
    }

    @Override
    public Observable getObservable(HttpServiceID methods) {
        // The fields have no setters, so every call passes the same seven values that were given
        // to the constructor.
        return methods.loginRoom(corpId, appKey, appSecret, type, userAccount,
                userName, sign);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
