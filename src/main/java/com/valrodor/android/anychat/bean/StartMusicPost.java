/*
 * Request object for HttpServiceID.startMusic. It keeps the subscriber, token and taskId from the
 * constructor. getObservable passes token then taskId to startMusic, and getSubscriber returns the
 * subscriber.
 */
package com.valrodor.android.anychat.bean;

import com.valrodor.android.api.HttpServiceID;
import com.valrodor.android.base.base.BaseComEntityID;

import rx.Observable;
import rx.Subscriber;

public class StartMusicPost extends BaseComEntityID {

    private Subscriber mSubscriber;
    private String taskId;
    private String token;

    public StartMusicPost(Subscriber getIdOnNext, String token, String taskId) {
        this.mSubscriber = getIdOnNext;
        this.taskId = taskId;
        this.token = token;
    }

    @Override
    public Observable getObservable(HttpServiceID methods) {
        return methods.startMusic(token, taskId);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
