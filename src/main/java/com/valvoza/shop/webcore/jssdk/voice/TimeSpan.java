/*
 * Splits a second count into whole days, hours within the day, minutes within the hour and
 * seconds, with Chinese unit strings for the nonzero day, hour and minute parts, and formats
 * timestamps in two patterns. Instances come only from the two static factories, which share the
 * same breakdown: one takes the count directly and the other measures it from a parsed date string
 * to the current clock. A failure leaves the affected fields at their zero or empty defaults
 * instead of throwing.
 */
package com.valvoza.shop.webcore.jssdk.voice;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeSpan {
    private TimeSpan() {
    }

    //指定时间与当前的间隔
    public long startMillis = 0;        //起始时间毫秒
    /**
     * startMillis above and this field are set only by fromDateString; fromSeconds leaves both at
     * 0. VoiceManager's tick handler reuses this value as its next reference time.
     */
    public long nowMillis = 0;           //当前毫秒
    public long totalSeconds = 0;       //总秒数
    /**
     * The hours, minutes and seconds below are remainders, not totals: for non-negative input
     * hours stays below 24, and minutes and seconds stay below 60.
     */
    public long days = 0;               //总天数
    public long hours = 0;              //小时
    public long minutes = 0;            //分钟
    public long seconds = 0;            //秒
    /**
     * Each text stays empty when its number is zero, so joining the three texts skips the zero
     * parts.
     */
    public String dayText = "";         //天描述
    public String hourText = "";        //小时描述
    public String minuteText = "";      //分钟描述

    //------------------------仅有秒为输入-----------------------------------

    /**
     * 根据秒钟创建时间跨度实体
     *
     * @param allSeconds 秒钟
     */
    public static TimeSpan fromSeconds(long allSeconds) {
        TimeSpan tsEntity = new TimeSpan();
        try {
            tsEntity.totalSeconds = allSeconds;
            // Worked example: 90061 seconds gives days 1. The remainder 3661 gives hours 1, and
            // the remaining 61 gives minutes 1 and seconds 1.
            tsEntity.days = tsEntity.totalSeconds / 60 / 60 / 24;
            long leftSeconds = tsEntity.totalSeconds % (24 * 3600);
            // When the remainder is zero, hours and minutes keep their default of 0.
            if (leftSeconds > 0) {
                tsEntity.hours = leftSeconds / 3600;
                leftSeconds = leftSeconds % 3600;
            }
            if (leftSeconds > 0) {
                tsEntity.minutes = leftSeconds / 60;
            }
            tsEntity.seconds = leftSeconds % 60;
            if (tsEntity.days > 0) {
                tsEntity.dayText = tsEntity.days + "天";
            }
            if (tsEntity.hours > 0) {
                tsEntity.hourText = tsEntity.hours + "小时";
            }
            if (tsEntity.minutes > 0) {
                tsEntity.minuteText = tsEntity.minutes + "分钟";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tsEntity;
    }

    /**
     * 根据开始时间距离当前时间创建一个实体
     *
     * @param time 开始时间
     */
    public static TimeSpan fromDateString(String time) {
        TimeSpan tsEntity = new TimeSpan();
        if (TextUtils.isEmpty(time)) {
            return tsEntity;
        }
        try {
            // This uses the same pattern as formatDateTime, so a string from that method parses
            // back to its instant at one-second resolution. An unparsable string throws here and
            // leaves every numeric field at 0.
            tsEntity.startMillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
            tsEntity.nowMillis = System.currentTimeMillis();

            // The absolute value makes a future start time also give a positive span. The
            // millisecond difference is truncated to whole seconds, so 1400 ms gives 1.
            tsEntity.totalSeconds = Math.abs((tsEntity.nowMillis - tsEntity.startMillis) / 1000);
            tsEntity.days = tsEntity.totalSeconds / 60 / 60 / 24;
            long leftSeconds = tsEntity.totalSeconds % (24 * 3600);
            if (leftSeconds > 0) {
                tsEntity.hours = leftSeconds / 3600;
                leftSeconds = leftSeconds % 3600;
            }
            if (leftSeconds > 0) {
                tsEntity.minutes = leftSeconds / 60;
            }
            tsEntity.seconds = leftSeconds % 60;
            if (tsEntity.days > 0) {
                tsEntity.dayText = tsEntity.days + "天";
            }
            if (tsEntity.hours > 0) {
                tsEntity.hourText = tsEntity.hours + "小时";
            }
            if (tsEntity.minutes > 0) {
                tsEntity.minuteText = tsEntity.minutes + "分钟";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tsEntity;
    }

    /**
     * Drops milliseconds, and the result is the input format that fromDateString expects.
     */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    @SuppressLint("SimpleDateFormat")
    public static String currentFileTimestamp() {
        // Uses underscores and hyphens instead of a space and colons, so the result can be part of
        // a file name.
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date(System.currentTimeMillis()));
    }
}
