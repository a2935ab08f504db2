/*
 * Wraps the submit call for a payment request and is built like PaySavePost. The constructor keeps
 * the subscriber and token and turns the JSON into a request body. getObservable sends the token
 * and body through HttpService.submitPay. It extends BaseComNoDataEntity rather than
 * BaseComEntity.
 */
package com.valrodor.android.ui.pay.bean;

import com.valrodor.android.api.HttpService;
import com.valrodor.android.base.base.BaseComNoDataEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;

//请款提交
public class PaySubmitPost extends BaseComNoDataEntity {

  private Subscriber mSubscriber;
  private String token;
  private RequestBody body;
  private String json;

  public PaySubmitPost(Subscriber getInfoOnNext, String token, String json) {
    this.mSubscriber = getInfoOnNext;
    this.token = token;
    this.body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
  }

  @Override
  public Observable getObservable(HttpService methods) {
    // Only this call differs from PaySavePost; the token and body are used unchanged from the
    // constructor.
    return methods.submitPay(this.token, this.body);
  }

  @Override
  public Subscriber getSubscriber() {
    return mSubscriber;
  }


}
