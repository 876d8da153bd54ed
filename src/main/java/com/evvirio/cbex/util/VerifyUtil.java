package com.evvirio.cbex.util;

import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class VerifyUtil {
    /**
     * Eleven digits, starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * The last dot part needs at least two letters. Quoted names and address literals do not
     * match.
     */
    private static final Pattern MAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** 6-20 characters with at least one letter and one digit, no blanks. */
    private static final Pattern PWD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])\\S{6,20}$");
    /** 4-20 letters, digits or underscores, starting with a letter. */
    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z][A-Za-z0-9_]{3,19}$");
    /** 摇号编码 length. */
    private static final int YHBM_LENGTH = 13;

    /**
     * The field's trimmed text is empty.
     */
    public static boolean isNull(TextView view) {
        // Only blanks count as empty too.
        return view.getText().toString().trim().length() == 0;
    }

    /**
     * 非空且非空白
     */
    public static boolean isNoBlankAndNoNull(String value) {
        return value != null && value.trim().length() > 0;
    }

    /**
     * null, blank or the text "null".
     */
    public static boolean isNullString(String value) {
        // Only lower-case "null" counts, after trimming.
        return value == null || value.trim().length() == 0 || "null".equals(value.trim());
    }

    public static boolean checkMobileNO(String mobile) {
        // matches() needs the whole text to fit, so surrounding blanks or a leading country code
        // fail.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean checkMail(String mail) {
        return mail != null && MAIL.matcher(mail).matches();
    }

    public static boolean checkPwd(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }

    public static boolean checkUserName(String name) {
        return name != null && USER_NAME.matcher(name).matches();
    }

    /**
     * 摇号编码 has 13 characters.
     */
    public static boolean verifyLength(String value) {
        // Counted after trimming, so surrounding blanks do not count. Inner characters of any kind
        // do.
        return value != null && value.trim().length() == YHBM_LENGTH;
    }
}
