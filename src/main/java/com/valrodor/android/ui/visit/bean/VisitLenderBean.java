/*
 * Carries one customer's name, ID card, mobile, relation and party as read-only values; being
 * Serializable lets it travel in an Intent extra or a Bundle.
 */
package com.valrodor.android.ui.visit.bean;

import java.io.Serializable;

/**
 * One customer of a visit. party is 1 for a co-lender and may be null.
 */
public class VisitLenderBean implements Serializable {
    private String customName;
    private String idCard;
    private String mobile;
    private String relation;
    /**
     * Boxed, so it can be absent; unboxing a null party, for example by comparing party == 1
     * against an int, throws NullPointerException.
     */
    private Integer party;

    public String getCustomName() {
        return customName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRelation() {
        return relation;
    }

    public Integer getParty() {
        return party;
    }

    @Override
    public String toString() {
        return "VisitLenderBean{customName=" + customName
                + ", idCard=" + idCard
                + ", mobile=" + mobile
                + ", relation=" + relation
                + ", party=" + party
                + "}";
    }
}
