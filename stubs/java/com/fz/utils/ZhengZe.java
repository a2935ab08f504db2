// Stands in for the missing com.fz helper library (ZhengZe), written from its callers.
package com.fz.utils;

/** Input checks by pattern. */
public class ZhengZe {

    /** A mainland mobile number: 11 digits, starting 13 to 19. */
    public static boolean isPhoneNum(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** A valid resident ID number, the same check as AppUtils.isLegalId. */
    public static boolean isRealIDCard(String id) {
        return AppUtils.isLegalId(id);
    }
}
