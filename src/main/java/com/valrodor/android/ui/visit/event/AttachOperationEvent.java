package com.valrodor.android.ui.visit.event;

import com.valrodor.android.ui.visit.bean.AttachBean;
import java.util.List;

/**
 * EventBus event carrying the attachments of one kind and that kind's type; the list is not copied.
 */
public class AttachOperationEvent {
    private List<AttachBean> operation;
    private String type;

    public AttachOperationEvent(List<AttachBean> operation, String type) {
        this.operation = operation;
        this.type = type;
    }

    public List<AttachBean> getOperation() {
        return operation;
    }

    public String getType() {
        return type;
    }
}
