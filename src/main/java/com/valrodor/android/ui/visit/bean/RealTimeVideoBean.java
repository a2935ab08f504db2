package com.valrodor.android.ui.visit.bean;

import java.io.Serializable;

/**
 * Serializable so it can be put into an Intent or Bundle; both fields stay null until set.
 */
public class RealTimeVideoBean implements Serializable {
    String coreBizId ;
    String cardUrl ;

    public String getCoreBizId() {
        return coreBizId;
    }

    public void setCoreBizId(String coreBizId) {
        this.coreBizId = coreBizId;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }
}
