/*
 * Checks an 18-character resident ID number. It needs 17 digits and a final digit or X in either
 * case, and positions 7–14 must form a real birth date between 1900-01-01 and today. The last
 * character must also equal the weighted check code of the first 17 digits.
 */
package com.evvirio.cbex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 18位居民身份证号码校验: 17 digits, a valid birth date, and the check character of GB 11643.
 */
public class IDCard {
    private static final int LENGTH = 18;
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final Pattern FORMAT = Pattern.compile("^\\d{17}[0-9Xx]$");

    /**
     * The number has 18 characters.
     */
    public boolean verifyLength(String idCard) {
        return idCard != null && idCard.length() == LENGTH;
    }

    public boolean verify(String idCard) {
        if (idCard == null || !FORMAT.matcher(idCard).matches()) {
            return false;
        }
        // Characters 7 to 14 are the birth date as yyyyMMdd.
        if (!isBirthday(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 picks the expected character, so a sum of 258 gives 258 % 11 = 5
        // and expects '7'. Lowercase x is accepted because it is upper-cased first.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    private static boolean isBirthday(String value) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates such as 19990230 instead of rolling them over into March.
        format.setLenient(false);
        try {
            Date birthday = format.parse(value);
            // Both strings are fixed 8-digit yyyyMMdd, so text order matches date order.
            return !birthday.after(new Date()) && value.compareTo("19000101") >= 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
