/*
 * Second Retrofit endpoint table, covering ID-card and portrait recognition and video-call
 * sessions. Most methods send form-encoded fields instead of a request body, and each returns a
 * cold RxJava Observable of BaseComResultEntity. The recognition calls carry appKey, timeStamp and
 * signature fields but no Authorization header, so the caller must compute the signature before
 * calling. The video calls use an Authorization header, except loginRoom, which sends credentials
 * and a sign.
 */
package com.valrodor.android.api;

import com.valrodor.android.anychat.bean.LoginRoomBean;
import com.valrodor.android.anychat.bean.MusicBean;
import com.valrodor.android.anychat.bean.VideoRoomBean;
import com.valrodor.android.base.base.BaseComResultEntity;
import com.valrodor.android.bean.UploadBean;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface HttpServiceID {

    @FormUrlEncoded
    @POST("external/ocr/front")
    Observable<BaseComResultEntity> getIDCardInfo(@Field("appKey") String appkey, @Field("timeStamp") String timeStamp, @Field("signature") String signature, @Field("baseStr") String baseStr);

    /**
     * Same signed field set as the card calls, plus portraitBaseStr as an extra first parameter.
     */
    @FormUrlEncoded
    @POST("external/ocr/portrait")
    Observable<BaseComResultEntity> getFaceInfo(@Field("portraitBaseStr")String portraitBaseStr,@Field("appKey") String appkey, @Field("timeStamp") String timeStamp, @Field("signature") String signature, @Field("baseStr") String baseStr);

    @FormUrlEncoded
    @POST("external/ocr/back")
    Observable<BaseComResultEntity> getIDCardBackInfo(@Field("appKey") String appkey, @Field("timeStamp") String timeStamp, @Field("signature") String signature, @Field("baseStr") String baseStr);


    @Multipart
    @POST("partner/video/upload")
    Observable<BaseComResultEntity<UploadBean>> upload(@Header("Authorization") String header, @Part MultipartBody.Part file);

    /**
     * Sends fourteen String form fields. Callers pass them by position, so a swapped argument
     * compiles silently but is sent under the wrong field name.
     */
    @FormUrlEncoded
    @POST("partner/video/start-call")
    Observable<BaseComResultEntity<VideoRoomBean>> getRoomID(@Header("Authorization")String header, @Field("orderId")String orderId,
                                                             @Field("corpId") String corpId,
                                                             @Field("customName") String customName,
                                                             @Field("customIdCardNo") String customIdCardNo,
                                                             @Field("customMobilePhone") String customMobilePhone,
                                                             @Field("userAccount") String userAccount,
                                                             @Field("appid") String appid,
                                                             @Field("carModel") String carModel,
                                                             @Field("location") String location,
                                                             @Field("loanAmount") String loanAmount,
                                                             @Field("bankId") String bankId,
                                                             @Field("cardNoPic") String cardNoPic,
                                                             @Field("period") String period,
                                                             @Field("repayAmount") String repayAmount);


    /**
     * Takes no Authorization header: it sends corp id, app key, app secret and a sign as plain
     * form fields instead.
     */
    @FormUrlEncoded
    @POST("partner/video/login")
    Observable<BaseComResultEntity<LoginRoomBean>> loginRoom(@Field("corpId")String corpId,@Field("appKey") String appKey,
                                                             @Field("appSecret") String appSecret,
                                                             @Field("type") String type,
                                                             @Field("userAccount") String userAccount,
                                                             @Field("userName") String userName,
                                                             @Field("sign") String sign);


    /**
     * The Java parameter name differs from the form field, which is sent as taskId.
     */
    @FormUrlEncoded
    @POST("partner/video/stop-call")
    Observable<BaseComResultEntity> stopVideo(@Header("Authorization") String header,@Field("taskId") String tashId,
                                              @Field("videoUrl") String videoUrl);

    /**
     * Uses the same taskId as stopVideo and returns a MusicBean.
     */
    @FormUrlEncoded
    @POST("partner/video/audio-record")
    Observable<BaseComResultEntity<MusicBean>> startMusic(@Header("Authorization") String header,@Field("taskId") String taskId);
}
