/*
 * Request object for HttpServiceID.stopVideo. The constructor keeps a subscriber, token, taskId
 * and videoUrl. getObservable forwards the three strings as token, taskId, videoUrl, and
 * getSubscriber returns the stored subscriber.
 */
package com.valrodor.android.anychat.bean;

import com.valrodor.android.api.HttpServiceID;
import com.valrodor.android.base.base.BaseComEntityID;

import rx.Observable;
import rx.Subscriber;

public class StopVideoPost extends BaseComEntityID {

    private Subscriber mSubscriber;
    private String taskId;
    private String videoUrl;
    private String token;

    /**
     * taskId and videoUrl are adjacent Strings, so the compiler does not check their order at call
     * sites.
     */
    public StopVideoPost(Subscriber getIdOnNext, String token, String taskId, String videoUrl) {
        this.mSubscriber = getIdOnNext;
        this.taskId = taskId;
        this.videoUrl = videoUrl;
        this.token = token;
    }

    @Override
    public Observable getObservable(HttpServiceID methods) {
        return methods.stopVideo(token, taskId,videoUrl);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
