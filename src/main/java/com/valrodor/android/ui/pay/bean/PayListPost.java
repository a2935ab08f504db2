/*
 * Wraps the payment list request. The JSON string becomes a UTF-8 JSON body, and getObservable
 * posts it with the token through HttpService.getPayList. getSubscriber returns the subscriber
 * passed to the constructor.
 */
package com.valrodor.android.ui.pay.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

//请款列表
public class PayListPost extends BaseComEntity {

  private Subscriber mSubscriber;
  private String json;
  private RequestBody body;
  private String token;

  public PayListPost(Subscriber getInfoOnNext, String token, String json) {
    this.mSubscriber = getInfoOnNext;
    this.token = token;
    // The body is built the same way as in PayInformationPost; only the HttpService method
    // differs.
    this.body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
  }

  @Override
  public Observable getObservable(HttpService methods) {
    return methods.getPayList(this.token, this.body);
  }

  @Override
  public Subscriber getSubscriber() {
    return mSubscriber;
  }

}
