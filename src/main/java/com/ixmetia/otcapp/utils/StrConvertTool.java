/*
 * Static helpers that turn numbers, dates and strings into display text or typed values. Many of
 * them fall back to a fixed or caller-given default instead of throwing. Number formatting goes
 * through DecimalFormat with HALF_UP rounding. The big-number formatters scale values into 万, 亿 or
 * 万亿 units and hand the two-decimal text to fmtDouble2WithoutSparator. Every date method builds a
 * fresh SimpleDateFormat per call, so no formatter state is shared between callers or threads.
 */
package com.ixmetia.otcapp.utils;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串转为某些类型
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class StrConvertTool {

    /**
     * 保留逗号分隔符，包含两位小数，不足则补零。 1,023,456.53
     *
     * @param num 数字
     * @return String 字符串
     */
    public static String fmtDouble2(double num) {
        // Returned unchanged if formatting throws. The pattern groups by thousands and always
        // shows two decimals, e.g. 1234.5 gives "1,234.50". Grouping and decimal symbols come from
        // the default locale, since getNumberInstance() is used.
        String rstr = "0.00";
        try {
            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
            df.applyPattern("#,##0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            rstr = df.format(num);
        } catch (Exception e) {
        }
        return rstr;
    }

    /**
     * 去除逗号分隔符，包含两位小数，不足则补零。 1023456.53
     *
     * @param num 数字
     * @return String 字符串
     */
    public static String fmtDouble2s(double num) {
        String rstr = "0.00";
        try {
            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
            // No grouping, so 1234.5 gives "1234.50"; otherwise the same as fmtDouble2.
            df.applyPattern("#0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            rstr = df.format(num);
        } catch (Exception e) {
        }
        return rstr;
    }

    /**
     * 保留逗号分隔符，最多包含decimals位小数，去除末尾的零及多余的小数点。1,023,456.256
     *
     * @param num      数字
     * @param decimals 小数点位数
     * @return 数字字符串
     */
    public static String fmtDoublen(double num, int decimals) {
        String rstr = "0";
        String tdecimals = "0";
        // Builds the fixed-decimal part of the pattern: decimals = 3 gives "0.000", while zero or
        // a negative count leaves "0", so the result has no fractional part.
        if (decimals > 0) {
            tdecimals += ".";
            for (int i = 0; i < decimals; i++) {
                tdecimals += "0";
            }
        }
        // Fallback if formatting throws: the bare pattern text, e.g. "0.000", rather than the "0"
        // set above.
        rstr = tdecimals;
        try {
            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
            df.applyPattern("#,##" + tdecimals);
            df.setRoundingMode(RoundingMode.HALF_UP);
            rstr = df.format(num);
            // Stripping runs only when a '.' is present, so integer results such as "1,000" keep
            // their zeros. Example: 1023456.256 with decimals 4 formats to "1,023,456.2560" and
            // becomes "1,023,456.256". With 5.0 and decimals 2 it goes "5.00" to "5." to "5".
            if (rstr.indexOf(".") > 0) {
                rstr = rstr.replaceAll("0+?$", "");// 去掉后面无用的零
                rstr = rstr.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点
            }
        } catch (Exception e) {
        }
        return rstr;
    }

    /**
     * 以万为单位，保留逗号分隔符，最多包含decimals位小数，去除末尾的零及多余的小数点。1,023,456.256
     *
     * @param num      数字
     * @param decimals 小数点位数
     * @return 数字字符串
     */
    public static String fmtDoublens(double num, int decimals) {
        // Scales to units of ten thousand before formatting. For example, 12345678 with decimals 2
        // becomes 1234.5678 and then "1,234.57". The remaining steps match fmtDoublen.
        double num1 = num/10000;
        String rstr = "0";
        String tdecimals = "0";
        if (decimals > 0) {
            tdecimals += ".";
            for (int i = 0; i < decimals; i++) {
                tdecimals += "0";
            }
        }
        rstr = tdecimals;
        try {
            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
            df.applyPattern("#,##" + tdecimals);
            df.setRoundingMode(RoundingMode.HALF_UP);
            rstr = df.format(num1);
            if (rstr.indexOf(".") > 0) {
                rstr = rstr.replaceAll("0+?$", "");// 去掉后面无用的零
                rstr = rstr.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点
            }
        } catch (Exception e) {
        }
        return rstr;
    }

    /**
     * 转为BigDecimal的字符串形式
     */
    public static String fmtDouble(double d) {
        String str = "0";
        try {
            // valueOf goes through Double.toString, so 0.1 gives "0.1" rather than the full binary
            // expansion. Large or small values may come out in exponent form such as "1.0E+10".
            // NaN and infinities throw here and leave "0".
            BigDecimal bignum = BigDecimal.valueOf(d);
            str = String.valueOf(bignum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 日期格式转为字符串 yyyy-MM-dd HH:mm:ss
     */
    public static String fmtTime(Timestamp d) {
        // A null date throws inside format and comes back as the empty string. The same holds for
        // the other fmtTime, fmtTime1, fmtDate and fmtOnlyTime overloads.
        String rstr = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            rstr = sf.format(d);
        } catch (Exception e) {
        }
        return rstr;
    }

    /**
     * 日期格式转为字符串 yyyy-MM-dd
     */
    public static String fmtDate(Timestamp d) {
        String rstr = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            rstr = sf.format(d);
        } catch (Exception e) {
        }
        return rstr;
    }

    /**
     * 日期格式转为字符串 HH:mm:ss
     */
    public static String fmtOnlyTime(Timestamp d) {
        String rstr = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
            rstr = sf.format(d);
        } catch (Exception e) {
        }
        return rstr;
    }

	/**
	 * 日期格式转为字符串 HH:mm:ss
	 */
	public static String fmtOnlyTime(Date d) {
		String rstr = "";
		try {
			SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
			rstr = sf.format(d);
		} catch (Exception e) {
		}
		return rstr;
	}

    /**
     * 日期格式转为字符串 yyyy-MM-dd HH:mm:ss
     */
    public static String fmtTime(java.sql.Date d) {
        String rstr = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            rstr = sf.format(d);
        } catch (Exception e) {
        }
        return rstr;
    }

    /**
     * 日期格式转为字符串 yyyy-MM-dd
     */
    public static String fmtDate(java.sql.Date d) {
        String rstr = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            rstr = sf.format(d);
        } catch (Exception e) {
        }
        return rstr;
    }

    /**
     * 日期时间戳转换为日期 yyyy.MM.dd  HH:mm:ss
     *
     * @param date 日期时间戳
     * @return 返回string数据类型  yyyy.MM.dd  HH:mm:ss格式
     */
    public static String strToDateLong(String date) {
        // Not guarded: a null or non-numeric string throws NumberFormatException to the caller.
        // The shifted millisecond value is formatted in the device's default time zone, with two
        // spaces between date and time.
        long datelong = Long.parseLong(date) - 28800000;//减去8小时
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss");
        java.sql.Date strtodate = new java.sql.Date(datelong);
        return formatter.format(strtodate);
    }

    /**
     * 日期格式转为字符串 yyyy-MM-dd HH:mm:ss
     */
    public static String fmtTime(Date d) {
        String rstr = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            rstr = sf.format(d);
        } catch (Exception e) {
        }
        return rstr;
    }

    /**
     * 日期格式转为字符串 yyyy.MM.dd
     */
    public static String fmtTime1(Date d) {
        String rstr = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            rstr = sf.format(d);
        } catch (Exception e) {
        }
        return rstr;
    }

    /**
     * 日期格式转为字符串 yyyy-MM-dd
     */
    public static String fmtDate(Date d) {
        String rstr = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            rstr = sf.format(d);
        } catch (Exception e) {
        }
        return rstr;
    }

    /**
     * 将字符串转为数字
     */
    public static int strToInt(String s) {
        // -1000 is the result for null, empty or unparsable input, so callers cannot tell it apart
        // from a real -1000.
        return strToInt(s, -1000);
    }

    /**
     * 将字符串转为数字
     */
    public static int strToInt(String s, int defaultValue) {
        int r = defaultValue;
        try {
            // Integer.parseInt does not trim, so " 12" or an out-of-range value such as
            // "2147483648" fails and the default is kept.
            if (s == null || s.length() == 0) return r;
            else r = Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    //将字符串转为浮点数
    public static double strToDouble(String s) {
        // Returns 0 for null, empty or unparsable text; parseDouble does tolerate surrounding
        // whitespace.
        return strToDouble(s, 0);
    }

    //将字符串转为浮点数
    public static double strToDouble(String s, double defaultValue) {
        double r = defaultValue;
        try {
            if (s == null || s.length() == 0) return r;
            else r = Double.parseDouble(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    //将字符串转为 Short类型
    public static short strToShort(String s) {
        // Values outside -32768..32767 fail in parseShort and yield 0.
        return strToShort(s, (short) 0);
    }

    //将字符串转为 Short类型
    public static short strToShort(String s, short defaultValue) {
        short r = defaultValue;
        try {
            if (s == null || s.length() == 0) return r;
            else r = Short.parseShort(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Parses a "yyyy-MM-dd" string and returns null when parsing fails or the input is null. The
     * formatter is lenient and reads only the leading date, so "2017-13-01" becomes 1 January 2018
     * and trailing text is ignored.
     */
    public static Date strToDate(String dateString) {
        Date d = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            d = dateFormat.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    //将字符串转为 Boolean类型
    public static boolean strToBoolean(String s) {
        boolean r = false;
        try {
            // parseBoolean accepts "true" in any letter case and maps every other string to false,
            // so it never reaches the catch.
            if (s == null || s.length() == 0) return false;
            else r = Boolean.parseBoolean(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Expects "hh:mm:ss". Any other shape, or null, makes Time.valueOf throw, which is swallowed
     * and yields null.
     */
    public static Time convertTime(String s) {
        Time r = null;
        try {
            r = Time.valueOf(s);
        } catch (Exception ex) {
        }
        return r;
    }

    /**
     * Renders the full stack trace, including causes, into a string through a StringWriter. A null
     * throwable gives the fixed text "No Exception".
     */
    public static String getExceptionTrace(Throwable e) {
        if (null != e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            return sw.toString();
        }
        return "No Exception";
    }

    public static long strToLong(String s) {
        // Uses the same -1000 sentinel as strToInt for null, empty or unparsable input.
        return strToLong(s, (long) -1000);
    }

    //将字符串转为 long
    public static long strToLong(String s, long defaultValue) {
        long r = defaultValue;
        try {
            if (s == null || s.length() == 0) return r;
            else r = Long.parseLong(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Ensures one leading slash: "a/b" becomes "/a/b", "/a" is kept, and null or empty gives "".
     */
    public static String strToPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        } else {
            if (path.startsWith("/")) {
                return path;
            } else {
                return "/" + path;
            }
        }
    }

    /**
     * Chooses a unit by magnitude. Below 10000, whole values print without decimals (5000.0 gives
     * "5000") and others with two (12.5 gives "12.50"). Below a million it shows 万 with two
     * decimals (123456 gives "12.35万"). Below 10^8 it shows rounded 万 (5000000 gives "500万").
     * Below 10^10 it shows 亿 with two decimals (123456789 gives "1.23亿"), then rounded 亿 below
     * 10^12, and 万亿 above. Negative values always take the first branch.
     */
    public static String formatBigNumber(double num) {
        if (num < 10000) {
            // The int cast drops the fraction, so a zero difference means the value is whole.
            if (num - (int) num == 0) {
                return String.valueOf((int) num);
            }
            return fmtDouble2WithoutSparator(num);
        } else if (num < 1000000) {
            return fmtDouble2WithoutSparator((num * 0.0001)) + "万";
        } else if (num < 100000000) {
            return Math.round(num * 0.0001) + "万";
        } else if (num < 10000000000L) {
            return fmtDouble2WithoutSparator((num * 0.00000001)) + "亿";
        } else if (num < 1000000000000L) {
            return Math.round((num * 0.00000001)) + "亿";
        } else {
            return fmtDouble2WithoutSparator((num * 0.000000000001)) + "万亿";
        }
    }

    /**
     * Unlike the double overload, every tier from 10000 up keeps two decimals: 50000000 gives
     * "5000.00万" and 123456 gives "12.35万".
     */
    public static String formatBigNumber(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        } else if (num < 1000000) {
            return fmtDouble2WithoutSparator((num * 0.0001)) + "万";
        } else if (num < 100000000) {
            return fmtDouble2WithoutSparator((num * 0.0001)) + "万";
        } else if (num < 10000000000L) {
            return fmtDouble2WithoutSparator((num * 0.00000001)) + "亿";
        } else if (num < 1000000000000L) {
            return fmtDouble2WithoutSparator((num * 0.00000001)) + "亿";
        } else {
            return fmtDouble2WithoutSparator((num * 0.000000000001)) + "万亿";
        }
    }

    /**
     * Keeps values below 10^8 in plain digits (12345678.0 gives "12345678", 12.5 gives "12.50").
     * From 10^8 it switches to 亿 with two decimals, to rounded 亿 from 10^10, and to 万亿 from 10^12.
     */
    public static String formatBigNumberThanHundredMillion(double num) {
        if (num < 100000000) {
            if (num - (int) num == 0) {
                return String.valueOf((int) num);
            }
            return fmtDouble2WithoutSparator(num);
        } else if (num < 10000000000L) {
            return fmtDouble2WithoutSparator((num * 0.00000001)) + "亿";
        } else if (num < 1000000000000L) {
            return Math.round((num * 0.00000001)) + "亿";
        } else {
            return fmtDouble2WithoutSparator((num * 0.000000000001)) + "万亿";
        }
    }

    /**
     * 去除逗号分隔符，包含两位小数，不足则补零。 例如：1023456.53
     *
     * @param num 数字
     * @return 数字字符串
     */
    public static String fmtDouble2WithoutSparator(double num) {
        // Same output as fmtDouble2s: no grouping, two decimals, HALF_UP rounding.
        String rstr = "0.00";
        try {
            DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
            df.setRoundingMode(RoundingMode.HALF_UP);
            df.applyPattern("###0.00");
            rstr = df.format(num);
        } catch (Exception e) {
        }
        return rstr;
    }

    /**
     * 将20170101格式的字符串转化为2017-01-01格式的字符串
     *
     * @param num 20170101
     * @return 2017-01-01
     */
    public static String formatDate(String num) {
        String rstr = "";
        // num must be non-null, because equals is called on it outside the try. "0" stands for no
        // date and gives "--".
        if (num.equals("0")) {
            return "--";
        }
        // SimpleDateFormat的parse()方法把字符串解析成日期，format()方法把日期格式化成字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Lenient parsing means "20171301" rolls over to "2018-01-01". Text that cannot be
            // parsed leaves the result empty.
            Date str = sdf.parse(num);//把字符串转换成日期
            rstr = sdf1.format(str);//把日期转换成字符串
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rstr;
    }

    /**
     * 将20170101格式的字符串转化为2017.01.01格式的字符串
     *
     * @param num 20170101
     * @return 2017.01.01
     */
    public static String formatDate1(String num) {
        // Same rules as formatDate, but with dots as separators: "20170101" gives "2017.01.01".
        if (num.equals("0")) {
            return "--";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd");
        String rstr = "";
        try {
            Date str = sdf.parse(num);
            rstr = sdf1.format(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return rstr;
    }

    /**
     * Maps a unit code to a label: "1" gives 万元, while null, empty, "2" or any other value gives
     * 元.
     */
    private String ConversionUnit(String num) {
        String rstr = "元";
        if (num == null || TextUtils.isEmpty(num)) {
            return rstr;
        }
        if (num.equals("1")) {
            rstr = "万元";
        } else if (num.equals("2")) {

        }
        return rstr;
    }

    /**
     * 将可以为null的对象判空并转化为可继续计算的参数
     */
    public static String delNull(String numString) {
        // Lets callers concatenate or compare without a null check; a non-null string is returned
        // as is.
        return numString == null ? "" : numString;
    }
}
