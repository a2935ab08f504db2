/*
 * Request object for HttpServiceID.upload. It holds a token and one multipart part built by the
 * caller, getObservable hands both to upload, and getSubscriber returns the subscriber given to
 * the constructor.
 */
package com.valrodor.android.anychat.bean;

import com.valrodor.android.api.HttpServiceID;
import com.valrodor.android.base.base.BaseComEntityID;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.Subscriber;

public class UploadXCZPost extends BaseComEntityID {

    private Subscriber mSubscriber;
    private String token;
    /**
     * Stored exactly as the caller passed it, with no check.
     */
    private MultipartBody.Part part;

    public UploadXCZPost(Subscriber getIdOnNext, String token, MultipartBody.Part part) {
        this.mSubscriber = getIdOnNext;
        this.part = part;
        this.token = token;
    }

    @Override
    public Observable getObservable(HttpServiceID methods) {
        return methods.upload(token, part);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
