/*
 * Plain holder for an access token and a visit id, each a string with a getter and setter and no
 * checks on its value.
 */
package com.valrodor.android.ui.visit.bean;

public class VisitSubmitRequestBean {

    private String accessToken;
    private String visitId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }
}
