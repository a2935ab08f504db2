/*
 * Holds one boolean result, bingo, read with isBingo and written with setBingo.
 */
package com.valrodor.android.ui.credit.bean;

public class CheckBlackListBean {
    boolean bingo;

    public boolean isBingo() {
        return bingo;
    }

    public void setBingo(boolean bingo) {
        this.bingo = bingo;
    }
}
