/*
 * Runs the OCR and video server's calls: getInstance lazily builds one Retrofit service at
 * BASE_URL, and doHttpDealCom passes each entity through HttpManager.deal, which requests it on
 * the io thread and delivers it on the main thread.
 */
package com.valrodor.android.api;

import com.valrodor.android.base.base.BaseComEntityID;

/**
 * The same as HttpManager for the OCR and video server (HttpServiceID), set from ChooseIpActivity.
 */
public class HttpManagerID {
    public static String BASE_URL = "http://127.0.0.1:8080/id/";

    private static HttpManagerID instance;

    private final HttpServiceID httpService;

    private HttpManagerID() {
        // BASE_URL is read only here, so a new value takes effect only after DestroyInstance and
        // the next getInstance.
        httpService = HttpManager.retrofit(BASE_URL).create(HttpServiceID.class);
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
        HttpManager.deal(basePar.getObservable(httpService), basePar, basePar.getSubscriber());
    }
}
