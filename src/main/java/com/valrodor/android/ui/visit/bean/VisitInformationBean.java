package com.valrodor.android.ui.visit.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Visit content reply. It adds the visit header, attachments and customers to the parts in
 * VisitgetBean, so either view of the same reply can be read from it.
 */
public class VisitInformationBean extends VisitgetBean {
    private String name;
    private String visitTime;
    private String address;
    private String conclusion;
    private String cardNoUrl;
    private String coreBizId;
    private List<AttachBean> attachList;
    private ArrayList<VisitLenderBean> customList;

    public String getName() {
        return name;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public String getAddress() {
        return address;
    }

    public String getConclusion() {
        return conclusion;
    }

    public String getCardNoUrl() {
        return cardNoUrl;
    }

    public String getCoreBizId() {
        return coreBizId;
    }

    public List<AttachBean> getAttachList() {
        return attachList;
    }

    public ArrayList<VisitLenderBean> getCustomList() {
        return customList;
    }
}
