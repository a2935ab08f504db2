/*
 * Holds one progress step of a bill through plain getters and setters.
 */
package com.valrodor.android.ui.client.bean;

/**
 * 进度查询
 */

public class BillProgressBean {
    String nodeId;
    String nodeName;
    String operateName;
    /**
     * Read by RecordAdapter as a string of epoch milliseconds; null marks a step not yet operated,
     * which is drawn grayed out.
     */
    String operateTime;

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
}
