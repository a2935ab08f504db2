/*
 * Declares the app's main Retrofit endpoint table. Retrofit builds the implementation at runtime
 * from the annotations and resolves each relative path against the base URL it was configured
 * with. Nearly every method is a POST that sends a caller-built RequestBody and returns an RxJava
 * Observable of BaseComResultEntity, parameterised by the bean type expected in the response.
 * These Observables are cold: nothing is sent until subscription, and each subscription sends a
 * fresh request. Every method except login and getAppedition also sends the caller's Authorization
 * string as a header, so the caller must hold a valid value before using the rest.
 */
package com.valrodor.android.api;

import com.valrodor.android.anychat.bean.UserBean;
import com.valrodor.android.base.base.BaseComResultEntity;
import com.valrodor.android.bean.AttachNumberBean;
import com.valrodor.android.bean.CheckAppeditionBean;
import com.valrodor.android.bean.CommonTypeBean;
import com.valrodor.android.bean.UploadBean;
import com.valrodor.android.ui.business.bean.BusinessListBean;
import com.valrodor.android.ui.business.bean.CommonCarBean;
import com.valrodor.android.ui.business.bean.ContactIdBean;
import com.valrodor.android.ui.business.bean.CountBean;
import com.valrodor.android.ui.business.bean.DealerListBean;
import com.valrodor.android.ui.business.bean.FeeListBean;
import com.valrodor.android.ui.business.bean.LoanDetailBean;
import com.valrodor.android.ui.business.bean.LoanResultBean;
import com.valrodor.android.ui.business.bean.ProductListBean;
import com.valrodor.android.ui.business.bean.ScaleBean;
import com.valrodor.android.ui.client.bean.BillInformationResultBean;
import com.valrodor.android.ui.client.bean.BillresultBean;
import com.valrodor.android.ui.client.bean.QueryClientresultBean;
import com.valrodor.android.ui.credit.bean.BankListBean;
import com.valrodor.android.ui.credit.bean.CheckBlackListBean;
import com.valrodor.android.ui.credit.bean.CommonLenderResultBean;
import com.valrodor.android.ui.credit.bean.CreditData;
import com.valrodor.android.ui.credit.bean.CreditListBean;
import com.valrodor.android.ui.credit.bean.GuarantorResultBean;
import com.valrodor.android.ui.credit.bean.NewCreditBean;
import com.valrodor.android.ui.login.bean.LoginResultBean;
import com.valrodor.android.ui.message.bean.MessageBean;
import com.valrodor.android.ui.pay.bean.PayDetailBean;
import com.valrodor.android.ui.pay.bean.PayListBean;
import com.valrodor.android.ui.user.bean.UserInfoBean;
import com.valrodor.android.ui.visit.bean.VisitCheckBean;
import com.valrodor.android.ui.visit.bean.VisitInformationBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpService {
    //登录、登出、修改密码相关
    @POST("user/login")
    Observable<BaseComResultEntity<LoginResultBean>> login(@Body RequestBody body);


    /**
     * Logout still sends the Authorization header, so it has to be called while the stored token
     * is still available, before local credentials are cleared.
     */
    @POST("user/logout")
    Observable<BaseComResultEntity> logout(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * The interface fixes only the path and header; the old and new password fields are whatever
     * the caller packs into the body.
     */
    @POST("user/password/modify")
    Observable<BaseComResultEntity> changePwd(@Header("Authorization") String header, @Body RequestBody body);

    //通用
    @Multipart
    @POST("common/upload")
    Observable<BaseComResultEntity<UploadBean>> upload(@Header("Authorization") String header, @Part MultipartBody.Part file, @Part("attachType") RequestBody attachType);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Header("Authorization") String header, @Url String url);

    /**
     * Attachment type lookup, returned as a list inside the result entity rather than a single
     * bean.
     */
    @POST("common/attachType/list")
    Observable<BaseComResultEntity<List<CommonTypeBean>>> getType(@Header("Authorization") String header, @Body RequestBody body);

    @POST("common/carStyle/list")
    Observable<BaseComResultEntity<List<CommonCarBean>>> getCarModel(@Header("Authorization") String header, @Body RequestBody body);

    @POST("common/carSeries/list")
    Observable<BaseComResultEntity<List<CommonCarBean>>> getCarSeries(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * The brand, series and style lookups all parse into CommonCarBean lists. Only the path
     * chooses which level of car data comes back, and any filter goes in the body.
     */
    @POST("common/carBrand/list")
    Observable<BaseComResultEntity<List<CommonCarBean>>> getCarBrand(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Posts to common/calcExpense and gets back a single CountBean computed on the server from the
     * body's inputs.
     */
    @POST("common/calcExpense")
    Observable<BaseComResultEntity<CountBean>> getCount(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Reads attachment-related system parameters into AttachNumberBean.
     */
    @POST("common/attach/sysparam")
    Observable<BaseComResultEntity<AttachNumberBean>> getAttachNumber(@Header("Authorization") String header, @Body RequestBody body);

    @POST("common/product/list")
    Observable<BaseComResultEntity<List<ProductListBean>>> getProductList(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Fee items come from common/fee/list, a separate endpoint from the single calculated result
     * above.
     */
    @POST("common/fee/list")
    Observable<BaseComResultEntity<List<FeeListBean>>> getCountList(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Bank lookup list, typed as BankListBean entries.
     */
    @POST("common/bank/list")
    Observable<BaseComResultEntity<List<BankListBean>>> getBankList(@Header("Authorization") String header, @Body RequestBody body);
    //APP升级相关
    @POST("common/checkVersion")
    Observable<BaseComResultEntity<CheckAppeditionBean>> getAppedition( @Body RequestBody body);

    /**
     * Message list for the current user, identified by the Authorization header rather than by a
     * field the interface adds.
     */
    @POST("user/message/list")
    Observable<BaseComResultEntity<List<MessageBean>>> getMessage(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Fetches the customer info used for online video under common/, returning a UserBean.
     */
    @POST("common/onlineVideo/customInfo")
    Observable<BaseComResultEntity<UserBean>> getUser(@Header("Authorization") String header, @Body RequestBody body);
    //客户相关
    @POST("custom/list")
    Observable<BaseComResultEntity<List<QueryClientresultBean>>> queryClient(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Customer detail lookup. The customer is selected by whatever key the caller puts in the
     * body.
     */
    @POST("custom/detail/get")
    Observable<BaseComResultEntity<BillInformationResultBean>> getBillInformation(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Bill list for a customer, one BillresultBean per entry.
     */
    @POST("custom/bill/list")
    Observable<BaseComResultEntity<List<BillresultBean>>> getBillList(@Header("Authorization") String header, @Body RequestBody body);
    //业务相关
    @POST("custom/loan/list")
    Observable<BaseComResultEntity<List<BusinessListBean>>> getBusinessList(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Loan calculation on the server, returned as one LoanResultBean.
     */
    @POST("custom/loan/calculation/get")
    Observable<BaseComResultEntity<LoanResultBean>> getLoanCount(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Reads product parameters for a loan from custom/loan/product/get into ScaleBean.
     */
    @POST("custom/loan/product/get")
    Observable<BaseComResultEntity<ScaleBean>> getScale(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Save and submit of a loan use separate paths. Both return the raw entity with no typed
     * payload, so callers can inspect only the entity's own fields.
     */
    @POST("custom/loan/save")
    Observable<BaseComResultEntity> saveLoan(@Header("Authorization") String header, @Body RequestBody body);

    @POST("custom/loan/submit")
    Observable<BaseComResultEntity> submitBusiness(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Full loan detail read back as one LoanDetailBean.
     */
    @POST("custom/loan/get")
    Observable<BaseComResultEntity<LoanDetailBean>> getLoanDetail(@Header("Authorization") String header, @Body RequestBody body);

    @POST("custom/loan/save/finance")
    Observable<BaseComResultEntity> saveFinance(@Header("Authorization") String header, @Body RequestBody body);

    @POST("custom/loan/save/car")
    Observable<BaseComResultEntity> saveCarInfo(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Finance, car and lender sections of a loan are each saved through their own endpoint, so a
     * screen saving one section does not resend the others.
     */
    @POST("custom/loan/lender/save")
    Observable<BaseComResultEntity> saveLender(@Header("Authorization") String header, @Body RequestBody body);

    //交车商选择
    @POST("custom/loan/dealer/list")
    Observable<BaseComResultEntity<List<DealerListBean>>> getDealerList(@Header("Authorization") String header, @Body RequestBody body);

    //共同借款人
    @POST("custom/loan/coOwner/save")
    Observable<BaseComResultEntity> saveCommonLender(@Header("Authorization") String header, @Body RequestBody body);

    //  联系人信息
    @POST("custom/loan/lender/emergency/save")
    Observable<BaseComResultEntity> saveContacts(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Adding an emergency contact returns a ContactIdBean. This is the one call in this group with
     * a typed payload, so the returned id is what later update or delete bodies can refer to.
     */
    @POST("custom/loan/lender/emergency/add")
    Observable<BaseComResultEntity<ContactIdBean>> newContact(@Header("Authorization") String header, @Body RequestBody body);

    @POST("custom/loan/assure/save")
    Observable<BaseComResultEntity> saveGuarantor(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Removes an emergency contact; which one is chosen only by the body contents.
     */
    @POST("custom/loan/lender/emergency/delete")
    Observable<BaseComResultEntity> deleteContact(@Header("Authorization") String header, @Body RequestBody body);

    //  征信相关
    @POST("custom/credit/get")
    Observable<BaseComResultEntity<CreditData>> getCreditData(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Credit record list, one CreditListBean per entry.
     */
    @POST("custom/credit/list")
    Observable<BaseComResultEntity<List<CreditListBean>>> getCreditList(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Creating the main lender's credit record returns NewCreditBean. Co-owner and guarantor
     * creation below return their own bean types, while every update and delete returns no typed
     * payload.
     */
    @POST("custom/credit/lender/create")
    Observable<BaseComResultEntity<NewCreditBean>> newCredit(@Header("Authorization") String header, @Body RequestBody body);

    @POST("custom/credit/lender/update")
    Observable<BaseComResultEntity> updateLender(@Header("Authorization") String header, @Body RequestBody body);

    @POST("custom/credit/coOwner/create")
    Observable<BaseComResultEntity<CommonLenderResultBean>> newCommonLender(@Header("Authorization") String header, @Body RequestBody body);

    @POST("custom/credit/coOwner/delete")
    Observable<BaseComResultEntity> deleteCommonLender(@Header("Authorization") String header, @Body RequestBody body);

    @POST("custom/credit/coOwner/update")
    Observable<BaseComResultEntity> updateCommonLender(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Guarantor creation, the counterpart of coOwner/create, returns GuarantorResultBean.
     */
    @POST("custom/credit/assure/create")
    Observable<BaseComResultEntity<GuarantorResultBean>> newGuarantor(@Header("Authorization") String header, @Body RequestBody body);

    @POST("custom/credit/assure/delete")
    Observable<BaseComResultEntity> deleteGuarantor(@Header("Authorization") String header, @Body RequestBody body);

    @POST("custom/credit/assure/update")
    Observable<BaseComResultEntity> updateGuarantor(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Submit and abandon act on a whole credit record and carry no typed payload.
     */
    @POST("custom/credit/submit")
    Observable<BaseComResultEntity> submitCredit(@Header("Authorization") String header, @Body RequestBody body);

    @POST("custom/credit/abandon")
    Observable<BaseComResultEntity> creditAbandon(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Posts to custom/credit/oneveto and parses the answer as CheckBlackListBean.
     */
    @POST("custom/credit/oneveto")
    Observable<BaseComResultEntity<CheckBlackListBean>> checkBlackList(@Header("Authorization") String header, @Body RequestBody body);

    //家访相关
    @POST("custom/homeVisit/list")
    Observable<BaseComResultEntity<List<VisitCheckBean>>> getVisitModel(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Home-visit content for one visit, read into VisitInformationBean.
     */
    @POST("custom/homeVisit/get")
    Observable<BaseComResultEntity<VisitInformationBean>> getVisitContent(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Generic home-visit operation; which action is performed is decided by the body, not the
     * path.
     */
    @POST("custom/homeVisit/operate")
    Observable<BaseComResultEntity> operationVisit(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Typed with Object rather than a bean, so any payload reaches the caller untyped and must be
     * cast or ignored.
     */
    @POST("custom/homeVisit/lender/save")
    Observable<BaseComResultEntity<Object>> savePriVisit(@Header("Authorization") String header, @Body RequestBody body);

    @POST("custom/homeVisit/coOwner/save")
    Observable<BaseComResultEntity> saveCoLender(@Header("Authorization") String header, @Body RequestBody body);

    @POST("custom/homeVisit/assure/save")
    Observable<BaseComResultEntity> saveGuarantee(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Final home-visit submit, typed with Object like the lender visit save.
     */
    @POST("custom/homeVisit/submit")
    Observable<BaseComResultEntity<Object>> submitVisit(@Header("Authorization") String header, @Body RequestBody body);


    //  用户自身相关
    @POST("user/getInfo")
    Observable<BaseComResultEntity<UserInfoBean>> getUserInfo(@Header("Authorization") String header, @Body RequestBody body);

    //支付相关
    @POST("custom/fund/list")
    Observable<BaseComResultEntity<List<PayListBean>>> getPayList(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Payment detail read into PayDetailBean. Save and submit below again split storing from
     * submitting.
     */
    @POST("custom/fund/get")
    Observable<BaseComResultEntity<PayDetailBean>> getPayInformation(@Header("Authorization") String header, @Body RequestBody body);

    @POST("custom/fund/save")
    Observable<BaseComResultEntity> savePay(@Header("Authorization") String header, @Body RequestBody body);

    @POST("custom/fund/submit")
    Observable<BaseComResultEntity> submitPay(@Header("Authorization") String header, @Body RequestBody body);

    //资金划拨
    @POST("custom/loan/pay/do")
    Observable<BaseComResultEntity> applyMoney(@Header("Authorization") String header, @Body RequestBody body);

    /**
     * Posts to custom/loan/lender/swap; the body decides which parties are exchanged.
     */
    @POST("custom/loan/lender/swap")
    Observable<BaseComResultEntity> exChangeLender(@Header("Authorization") String header, @Body RequestBody body);
}
