/*
 * Request object for one HttpServiceID.getRoomID call. The constructor captures a subscriber and
 * fifteen strings, getObservable forwards those strings to getRoomID, and getSubscriber returns
 * the stored subscriber, so the caller gets both the Observable to run and the Subscriber for its
 * results. There are no setters, so every value is fixed once the object is built.
 */
package com.valrodor.android.anychat.bean;

import com.valrodor.android.api.HttpServiceID;
import com.valrodor.android.base.base.BaseComEntityID;

import rx.Observable;
import rx.Subscriber;

public class GetRoomIDPost extends BaseComEntityID {

    private Subscriber mSubscriber;
    private String token;
    private String orderId;
    private String corpId;
    private String customName;
    private String customIdCardNo;
    private String customMobilePhone;
    private String userAccount;
    private String appid;
    private  String carModel;
    private String location;
    private  String loanAmount;
    private String bankId;
    private String imageBase64;
    private String period;
    private String repayAmount;

    /**
     * The subscriber is stored without a null check, and token comes second here although it is
     * passed first to getRoomID. All fifteen values are Strings, so two swapped arguments at a
     * call site still compile and are sent under the wrong names.
     */
    public GetRoomIDPost(Subscriber getIdOnNext,String token,  String orderId,String corpId,
                         String customName, String customIdCardNo, String customMobilePhone,
                         String userAccount, String appid, String carModel, String location,
                         String loanAmount,String bankId,String imageBase64,String period,
                         String repayAmount) {
        this.mSubscriber = getIdOnNext;
        this.orderId = orderId;
        this.corpId = corpId;
        this.customName = customName;
        this.customIdCardNo = customIdCardNo;
        this.customMobilePhone = customMobilePhone;
        this.userAccount = userAccount;
        this.appid = appid;
        this.carModel = carModel;
        this.location = location;
        this.loanAmount = loanAmount;
        this.bankId = bankId;
        this.imageBase64 = imageBase64;
        this.token = token;
        this.period = period;
        this.repayAmount = repayAmount;
    }

    @Override
    public Observable getObservable(HttpServiceID methods) {
        // Builds the Observable from the stored fields each time it is called, and the argument
        // order must match HttpServiceID.getRoomID exactly, because a misplaced String is not
        // caught by the compiler.
        return methods.getRoomID(token,orderId,corpId,customName,customIdCardNo,customMobilePhone,
                userAccount,appid,carModel,location,loanAmount,bankId,imageBase64,period,repayAmount);
    }

    @Override
    public Subscriber getSubscriber() {
        return mSubscriber;
    }
}
