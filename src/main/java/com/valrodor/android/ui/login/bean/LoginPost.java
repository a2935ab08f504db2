/*
 * Packages a JSON login body with a subscriber chosen by the caller: getObservable hands the body
 * to HttpService.login, and getSubscriber returns that same subscriber.
 */
package com.valrodor.android.ui.login.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

public class LoginPost extends BaseComEntity{
	
	private Subscriber mSubscriber;
	private RequestBody body;

	public LoginPost(Subscriber getInfoOnNext, String json) {
		mSubscriber = getInfoOnNext;
		// The body is built once here with a UTF-8 JSON media type, so each instance carries one
		// fixed payload and the string goes in as given.
		body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
	}

	@Override
	public Observable getObservable(HttpService methods) {
		return methods.login(body);
	}

	//定义消息接收者
	@Override
	public Subscriber getSubscriber() {
		return mSubscriber;
	}
}
