/*
 * Request object for a multipart upload. The file part is kept as given, and the attachment type
 * string is wrapped as a UTF-8 text/plain request body. getObservable sends the token, the file
 * part and the type body through HttpService.upload. The inherited call method checks the response
 * code and returns the data.
 */
package com.valrodor.android.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class UploadPost extends BaseComEntity {
    private Subscriber mSubscriber;
    private MultipartBody.Part imageBodyPart;
    private String json;
    private String token;
    private RequestBody body;

    public UploadPost(Subscriber getInfoOnNext, String token, MultipartBody.Part file, String attachType) {
        this.mSubscriber = getInfoOnNext;
        this.token = token;
        this.imageBodyPart = file;
        this.body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), attachType);
    }

    @Override
    public Observable getObservable(HttpService methods) {
        return methods.upload(token, imageBodyPart, body);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
