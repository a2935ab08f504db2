package com.valrodor.android.api;

import com.valrodor.android.base.base.BaseComEntity;
import com.valrodor.android.base.base.BaseComNoDataEntity;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs the main backend's calls: each entity's observable, mapped through the entity itself, is
 * requested on the io thread and delivered on the main thread to the entity's subscriber.
 * ChooseIpActivity points BASE_URL elsewhere and then drops the instance.
 */
public class HttpManager {
    public static String BASE_URL = "http://127.0.0.1:8080/api/application/";

    private static HttpManager instance;

    private final HttpService httpService;

    private HttpManager() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(new OkHttpClient.Builder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
        httpService = retrofit.create(HttpService.class);
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public static synchronized void DestroyInstance() {
        instance = null;
    }

    public void doHttpDealCom(BaseComEntity basePar) {
        basePar.getObservable(httpService).map(basePar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(basePar.getSubscriber());
    }

    public void doHttpDealNoDataCom(BaseComNoDataEntity basePar) {
        basePar.getObservable(httpService).map(basePar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(basePar.getSubscriber());
    }
}
