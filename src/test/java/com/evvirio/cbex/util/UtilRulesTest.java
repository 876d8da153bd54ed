/*
 * Pins the input rules of the shared helpers: ID-card check characters and birthdays, comparison
 * of price strings by value, amounts written in Chinese capitals, time-window checks and day
 * formatting, and how blank or "null" values from the server are treated. Each test calls the
 * helpers with literal values only, so no test depends on another.
 */
package com.evvirio.cbex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void idCardChecksumAndBirthday() {
        IDCard idCard = new IDCard();
        // The final check character is accepted in upper or lower case. A wrong check character or
        // an impossible day fails, and verifyLength refuses a number one character short of
        // eighteen.
        assertTrue(idCard.verify("11010519491231002X"));
        assertTrue(idCard.verify("11010519491231002x"));
        assertFalse(idCard.verify("110105194912310021"));   // wrong check character
        assertFalse(idCard.verify("110105194902300020"));   // 30 February
        assertFalse(idCard.verifyLength("11010519491231002"));
    }

    @Test
    public void pricesCompareByAmountNotText() {
        // getCompare compares by numeric value, so trailing zeros do not matter, and a null
        // operand gives false instead of throwing. verifyCompare is false when the first amount is
        // below the second and true when they are equal.
        assertTrue(BigDecimalUtil.getCompare("100.0", "100.00"));
        assertFalse(BigDecimalUtil.getCompare("100.01", "100"));
        assertFalse(BigDecimalUtil.getCompare(null, "100"));
        // The sum comes out as exactly "100.3", without the binary rounding residue that adding
        // doubles can leave.
        assertEquals("100.3", BigDecimalUtil.getAddResult("100.1", "0.2"));
        assertFalse(BigDecimalUtil.verifyCompare("99.99", "100"));
        assertTrue(BigDecimalUtil.verifyCompare("100", "100"));
    }

    @Test
    public void amountInCapitalsWithEmptyLowerGroups() {
        // The bid confirm dialogs show the offer this way.
        assertEquals("壹亿元整", TextUtils.NumToChinese(Double.valueOf("100000000")));
    }

    @Test
    public void popupWindowBounds() {
        // timeCompare gives 3 when the first time equals the window start and 1 when it lies
        // strictly between start and end. It gives 2 in the third case, where the first time is
        // before the start and the start is after the end.
        assertEquals(3, UtilDate.timeCompare("20260101 00:00:00", "20260101 00:00:00", "20260102 00:00:00"));
        assertEquals(1, UtilDate.timeCompare("20260102 00:00:00", "20260101 00:00:00", "20260103 00:00:00"));
        assertEquals(2, UtilDate.timeCompare("20260101 00:00:00", "20260104 00:00:00", "20260103 00:00:00"));
        // formatDay puts dashes into an eight-digit day and returns an empty string for null.
        assertEquals("2026-03-05", UtilDate.formatDay("20260305"));
        assertEquals("", UtilDate.formatDay(null));
        // judgmentDate accepts a second time one second short of a full day after the first and
        // refuses one exactly a day after, so the one-day bound is exclusive.
        assertTrue(UtilDate.judgmentDate("20260101120000", "20260102115959"));
        assertFalse(UtilDate.judgmentDate("20260101120000", "20260102120000"));
    }

    @Test
    public void emptyValuesFromTheServer() {
        // The literal text "null" and an empty list both count as null, and a whitespace-only
        // string counts as blank. Mobile numbers need eleven digits, so ten are refused.
        assertTrue(StringUtil.isNull("null"));
        assertTrue(StringUtil.isNull(new ArrayList<String>()));
        assertTrue(StringUtil.isNotNull(Collections.singletonList("a")));
        assertFalse(VerifyUtil.isNoBlankAndNoNull("  "));
        assertTrue(VerifyUtil.checkMobileNO("13800138000"));
        assertFalse(VerifyUtil.checkMobileNO("1380013800"));
    }
}
