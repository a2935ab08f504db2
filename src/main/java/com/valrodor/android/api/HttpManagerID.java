package com.valrodor.android.api;

import com.valrodor.android.base.base.BaseComEntityID;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The same as HttpManager for the OCR and video server (HttpServiceID), set from ChooseIpActivity.
 */
public class HttpManagerID {
    public static String BASE_URL = "http://127.0.0.1:8080/id/";

    private static HttpManagerID instance;

    private final HttpServiceID httpService;

    private HttpManagerID() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(new OkHttpClient.Builder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
        httpService = retrofit.create(HttpServiceID.class);
    }

    public static synchronized HttpManagerID getInstance() {
        if (instance == null) {
            instance = new HttpManagerID();
        }
        return instance;
    }

    public static synchronized void DestroyInstance() {
        instance = null;
    }

    public void doHttpDealCom(BaseComEntityID basePar) {
        basePar.getObservable(httpService).map(basePar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(basePar.getSubscriber());
    }
}
