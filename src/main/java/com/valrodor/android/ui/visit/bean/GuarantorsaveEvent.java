/*
 * Wraps a list of ColerderVisitBean objects given at construction and hands it back through one
 * getter. The reference is stored as passed.
 */
package com.valrodor.android.ui.visit.bean;

import java.util.List;

public class GuarantorsaveEvent {
        List<ColerderVisitBean>  guarantorListeven ;

    public GuarantorsaveEvent(List<ColerderVisitBean> guarantorListeven) {
        this.guarantorListeven = guarantorListeven;
    }

    public List<ColerderVisitBean> getGuarantorListeven() {
        return guarantorListeven;
    }
}
