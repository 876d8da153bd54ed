package com.evvirio.cbex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具. The services send dates as "yyyyMMdd" and times as "HH:mm:ss".
 */
public class UtilDate {
    /** A cached copy saved with getNowTime stays valid this long (judgmentDate). */
    private static final long CACHE_DAY = 24L * 60 * 60 * 1000;
    /** A page left for less than this is not reloaded (judgmentSec). */
    private static final long CACHE_SECONDS = 60L * 1000;
    private static final String NOW_TIME = "yyyyMMddHHmmss";

    private static String format(Date date, String pattern) {
        // A new formatter for each call, since SimpleDateFormat keeps state while working and a
        // shared one would mix up concurrent calls.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String value, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Strict parsing rejects a day 32 or a month 13 instead of rolling it into the next month
        // or year.
        format.setLenient(false);
        return format.parse(value);
    }

    /**
     * Converts a date between patterns; null or text not in the source pattern gives "".
     */
    public static String parsePattern(String value, String from, String to) {
        // isNull also covers the text "null", so that value gives "" without parsing.
        if (StringUtil.isNull(value)) {
            return "";
        }
        try {
            // parse reads from the start and ignores any text after a complete date.
            return format(parse(value, from), to);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * "yyyyMMdd" to "yyyy-MM-dd"; null or other text gives "".
     */
    public static String formatDay(String day) {
        return parsePattern(day, "yyyyMMdd", "yyyy-MM-dd");
    }

    /**
     * "yyyyMMdd" to "yyyy-MM-dd".
     */
    public static String getformatDay(String day) {
        return parsePattern(day, "yyyyMMdd", "yyyy-MM-dd");
    }

    /**
     * "yyyyMMdd" to "yyyy/MM/dd".
     */
    public static String upDay(String day) {
        return parsePattern(day, "yyyyMMdd", "yyyy/MM/dd");
    }

    /**
     * "yyyyMMdd" to "yyyy年MM月dd日".
     */
    public static String strDStr(String day) {
        return parsePattern(day, "yyyyMMdd", "yyyy年MM月dd日");
    }

    /**
     * "yyyyMMdd" to "yyyy-MM-dd".
     */
    public static String strDStr3(String day) {
        return parsePattern(day, "yyyyMMdd", "yyyy-MM-dd");
    }

    /**
     * Milliseconds since 1970 to "yyyy-MM-dd HH:mm"; other text gives "".
     */
    public static String strDStr4(String millis) {
        try {
            // Long.parseLong of null also throws NumberFormatException, so null gives "" too.
            return format(new Date(Long.parseLong(millis)), "yyyy-MM-dd HH:mm");
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * "yyyyMMdd" to "MM-dd", for the short list column.
     */
    public static String strDIndex(String day) {
        return parsePattern(day, "yyyyMMdd", "MM-dd");
    }

    /**
     * "yyyyMMdd" to "yyyy.MM.dd".
     */
    public static String strDIndex2(String day) {
        return parsePattern(day, "yyyyMMdd", "yyyy.MM.dd");
    }

    /**
     * Current time as "yyyyMMddHHmmss", usable in file names and by judgmentDate/judgmentSec.
     */
    public static String getNowTime() {
        // Fourteen digits, to the second. within reads the value back with the same pattern.
        return format(new Date(), NOW_TIME);
    }

    /**
     * Today as "yyyyMMdd".
     */
    public static String getNowData() {
        return format(new Date(), "yyyyMMdd");
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getFromatDate() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getFromatDateTime() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getNow(String pattern) {
        return format(new Date(), pattern);
    }

    private static Date monthAgo() {
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps to the end of the month: from 31 March the result is the last day of
        // February.
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime();
    }

    /**
     * One month ago as "yyyyMMdd".
     */
    public static String getLastMonth() {
        return format(monthAgo(), "yyyyMMdd");
    }

    /**
     * One month ago as "yyyy-MM-dd".
     */
    public static String getLastMonth2() {
        return format(monthAgo(), "yyyy-MM-dd");
    }

    /**
     * Now moved by the given number of days, in the given pattern.
     */
    public static String getPreAfterDate(String pattern, int days) {
        Calendar calendar = Calendar.getInstance();
        // Negative days go back in time. Month and year roll over as needed.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar.getTime(), pattern);
    }

    private static boolean within(String oldTime, String nowTime, long span) {
        try {
            // Both values go through the strict parser, so anything not exactly yyyyMMddHHmmss
            // gives false.
            long passed = parse(nowTime, NOW_TIME).getTime() - parse(oldTime, NOW_TIME).getTime();
            // An old time later than now, for example after the clock was set back, counts as
            // expired.
            return passed >= 0 && passed < span;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * True while oldTime (from getNowTime) is less than a day before nowTime.
     */
    public static boolean judgmentDate(String oldTime, String nowTime) {
        return within(oldTime, nowTime, CACHE_DAY);
    }

    /**
     * True while oldTime (from getNowTime) is less than a minute before nowTime.
     */
    public static boolean judgmentSec(String oldTime, String nowTime) {
        return within(oldTime, nowTime, CACHE_SECONDS);
    }

    /**
     * Places time among start and end, all "yyyyMMdd HH:mm:ss": 1 before start, 2 after end,
     * 3 within (bounds included); 0 when one of them cannot be read.
     */
    public static int timeCompare(String start, String time, String end) {
        try {
            Date s = parse(start, "yyyyMMdd HH:mm:ss");
            Date t = parse(time, "yyyyMMdd HH:mm:ss");
            Date e = parse(end, "yyyyMMdd HH:mm:ss");
            // A time equal to start or end is neither before nor after, so it falls through to 3.
            if (t.before(s)) {
                return 1;
            }
            if (t.after(e)) {
                return 2;
            }
            return 3;
        } catch (ParseException e) {
            // One unreadable value is enough for 0; nothing is compared then.
            return 0;
        }
    }

    /**
     * Remaining milliseconds as "d天HH时mm分ss秒" (days only when there are any).
     */
    public static String formatDuring(long millis) {
        // 90 061 000 ms is 1 day, 1 h, 1 min and 1 s, giving "1天01时01分01秒".
        long days = millis / (1000 * 60 * 60 * 24);
        long hours = (millis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (millis % (1000 * 60 * 60)) / (1000 * 60);
        // Milliseconds under a full second are dropped, not rounded.
        long seconds = (millis % (1000 * 60)) / 1000;
        String time = String.format(Locale.CHINA, "%02d时%02d分%02d秒", hours, minutes, seconds);
        // Under a day the text starts at the hours: 3 723 000 ms gives "01时02分03秒".
        return days > 0 ? days + "天" + time : time;
    }

    /**
     * Remaining milliseconds as "mm:ss".
     */
    public static String formatMin(long millis) {
        // Minutes are not capped at 59: 3 723 000 ms gives "62:03".
        long minutes = millis / (1000 * 60);
        long seconds = (millis % (1000 * 60)) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}
