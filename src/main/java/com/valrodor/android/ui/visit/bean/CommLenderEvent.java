/*
 * Holds three strings, a visit time, Loction and a conclusion, each with a plain getter and
 * setter. Nothing is checked, so any field stays null until its setter is called.
 */
package com.valrodor.android.ui.visit.bean;

public class CommLenderEvent {
    String VisitTime;
    String Loction;
    String Conclusion;

    public String getVisitTime() {
        return VisitTime;
    }

    public void setVisitTime(String visitTime) {
        VisitTime = visitTime;
    }

    public String getLoction() {
        return Loction;
    }

    public void setLoction(String loction) {
        Loction = loction;
    }

    public String getConclusion() {
        return Conclusion;
    }

    public void setConclusion(String conclusion) {
        Conclusion = conclusion;
    }
}
