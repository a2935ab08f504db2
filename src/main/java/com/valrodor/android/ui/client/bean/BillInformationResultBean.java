/*
 * Carries one progress query result: the bill entries that Bill_Adapter lists and the progress
 * nodes that RecordAdapter draws as a timeline. Both lists stay null until their setters run.
 */
package com.valrodor.android.ui.client.bean;

import java.util.List;

/**
 * 包含进度查询的所有信息
 */

public class BillInformationResultBean {
    List<BillresultBean> businessIdViewList;
    List<BillProgressBean> nodeList;

    public List<BillresultBean> getBusinessIdViewList() {
        return businessIdViewList;
    }

    public void setBusinessIdViewList(List<BillresultBean> businessIdViewList) {
        this.businessIdViewList = businessIdViewList;
    }

    public List<BillProgressBean> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<BillProgressBean> nodeList) {
        this.nodeList = nodeList;
    }
}
