package com.valrodor.android.api;

import com.valrodor.android.base.base.BaseComEntity;
import com.valrodor.android.base.base.BaseComNoDataEntity;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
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
        httpService = retrofit(BASE_URL).create(HttpService.class);
    }

    /** The Retrofit that both managers use: OkHttp, Gson, and RxJava observables. */
    static Retrofit retrofit(String baseUrl) {
        return new Retrofit.Builder()
                .client(new OkHttpClient.Builder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    /** Maps the observable through the entity, requested on the io thread, delivered on the main thread. */
    static void deal(Observable observable, Func1 mapper, Subscriber subscriber) {
        observable.map(mapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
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
        deal(basePar.getObservable(httpService), basePar, basePar.getSubscriber());
    }

    public void doHttpDealNoDataCom(BaseComNoDataEntity basePar) {
        deal(basePar.getObservable(httpService), basePar, basePar.getSubscriber());
    }
}
