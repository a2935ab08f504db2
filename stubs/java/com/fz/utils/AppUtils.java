// Stands in for the missing com.fz helper library (AppUtils), written from its callers.
package com.fz.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Display helpers for nullable values, and the Chinese resident ID number check. */
public class AppUtils {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** null becomes "", any other string is returned as it is. */
    public static String getString(String s) {
        return s == null ? "" : s;
    }

    /** null becomes ""; amounts are shown in plain notation (100000, never 1E+5). */
    public static String bigdecimalToString(BigDecimal value) {
        return value == null ? "" : value.toPlainString();
    }

    /**
     * True for a valid resident ID number: 18 characters (17 digits and a check character, 0-9 or
     * X/x, computed with the ISO 7064 MOD 11-2 weights) or the old 15-digit form; in both the
     * birth date must be a real date.
     */
    public static boolean isLegalId(String id) {
        if (id == null) {
            return false;
        }
        if (id.length() == 18) {
            if (!id.matches("[1-9]\\d{16}[\\dXx]")) {
                return false;
            }
            if (!isDate(id.substring(6, 14))) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES[sum % 11];
        }
        if (id.length() == 15) {
            return id.matches("[1-9]\\d{14}") && isDate("19" + id.substring(6, 12));
        }
        return false;
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
            return year >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
