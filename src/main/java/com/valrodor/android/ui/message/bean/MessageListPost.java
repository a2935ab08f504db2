/*
 * Bundles a header token, a JSON body and a subscriber for the message list request: getObservable
 * passes the token and body to HttpService.getMessage, and getSubscriber returns the subscriber
 * that the caller built.
 */
package com.valrodor.android.ui.message.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;
import com.valrodor.android.base.base.BaseComResultEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class MessageListPost extends BaseComEntity{

	private Subscriber mSubscriber;
	private RequestBody body;
	private String token;
	private String json;

	public MessageListPost(Subscriber getInfoOnNext, String token, String json) {
		mSubscriber = getInfoOnNext;
		// The token is kept exactly as passed; MessageActivity passes it already prefixed with
		// Bearer.
		this.token =token;
		// The JSON text goes only into this UTF-8 JSON body, which is built once and reused for
		// every call to getObservable.
		body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
	}

	@Override
	public Observable getObservable(HttpService methods) {

		return methods.getMessage(token,body);
	}

	//定义消息接收者
	@Override
	public Subscriber getSubscriber() {
		return mSubscriber;
	}

	@Override
	public Object call(BaseComResultEntity httpResult) {
		// Defers to the BaseComEntity version, so the result goes through the base handling
		// unchanged.
		return super.call(httpResult);
	}
}
