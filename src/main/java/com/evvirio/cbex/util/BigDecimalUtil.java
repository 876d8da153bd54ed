package com.evvirio.cbex.util;

import java.math.BigDecimal;

/**
 * Money arithmetic on decimal text without binary rounding errors.
 */
public class BigDecimalUtil {

    /**
     * Null for text StringUtil.isNull rejects and for non-numbers. Surrounding spaces are dropped,
     * so " 12.5 " parses.
     */
    private static BigDecimal toDecimal(String value) {
        if (StringUtil.isNull(value)) {
            return null;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Same amount (1.0 equals 1.00). Missing or non-numeric amounts never compare equal.
     */
    public static boolean getCompare(String value1, String value2) {
        BigDecimal a = toDecimal(value1);
        BigDecimal b = toDecimal(value2);
        return a != null && b != null && a.compareTo(b) == 0;
    }

    /**
     * The entered amount is not below the floor. Missing or non-numeric amounts fail.
     */
    public static boolean verifyCompare(String amount, String floor) {
        BigDecimal a = toDecimal(amount);
        BigDecimal b = toDecimal(floor);
        return a != null && b != null && a.compareTo(b) >= 0;
    }

    /**
     * value1 + value2 as plain decimal text.
     */
    public static String getAddResult(String value1, String value2) {
        // Unlike the compare methods, this throws on null or non-numeric text. Scale is kept:
        // "1.10" + "2" gives "3.10".
        return new BigDecimal(value1.trim()).add(new BigDecimal(value2.trim())).toPlainString();
    }

    public static double add(double value1, double value2) {
        // Going through Double.toString avoids binary error: 0.1 + 0.2 gives 0.3 here, not
        // 0.30000000000000004.
        return new BigDecimal(Double.toString(value1)).add(new BigDecimal(Double.toString(value2))).doubleValue();
    }

    /**
     * 总金额: the sum of the two amounts as money text ("1,234.50").
     */
    public static String getZJE(String value1, String value2) {
        return TextUtils.readMoney(getAddResult(value1, value2));
    }

    /**
     * The amount in Chinese capital money text.
     */
    public static String getZJEBIG(String value) {
        // The amount passes through a double because parseUpper takes one.
        return TextUtils.parseUpper(new BigDecimal(value.trim()).doubleValue());
    }
}
