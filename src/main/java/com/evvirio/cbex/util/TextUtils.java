/*
 * Static helpers turn numeric strings from the backend or from input fields into display text and
 * back: two-decimal and grouped formats with HALF_UP rounding, scaling by 10000 (万) or 100000000
 * (亿), masking of phone and ID strings, and spelling amounts in Chinese uppercase. Many formatters
 * return null or empty input unchanged or as "--", while other non-numeric text reaches
 * Double.valueOf and throws unless a catch wraps it. NumToChinese splits an amount into four-digit
 * groups and calls partConvert for each group. Both read the public ChineseNum array, so editing
 * it changes both outputs. Three methods attach TextWatchers that rewrite an EditText as the user
 * types and rely on setText re-entering the watcher.
 */
package com.evvirio.cbex.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class TextUtils {
    /**
     * 格式化整数
     *
     * @param value
     * @return
     */
    public static long getParseLong(String value) {
        // Returns 0 for null or empty text. Anything else goes to Long.parseLong, so "1.5", " 7"
        // or letters throw NumberFormatException instead of defaulting.
        long lon = 0;
        if (!"".equals(value) && value != null) {
            lon = Long.parseLong(value);
        }
        return lon;
    }

    /**
     * 格式化浮点数
     *
     * @param value
     * @return
     */
    public static double getParseDouble(String value) {
        // Same rule as getParseLong, but through Double.valueOf, which ignores surrounding
        // whitespace: " 2.5" gives 2.5, and non-numeric text throws.
        double doub = 0;
        if (!"".equals(value) && value != null) {
            doub = Double.valueOf(value);
        }
        return doub;
    }

    /**
     * 截取字符串中第一个中文字符之前的部分
     *
     * @param str
     * @return
     */

    public static String formatePhone(String str) {
        String no_zhongwen = null;
        // Null maps to "". Otherwise the result is the text up to the first character isChinese
        // accepts, so "0123abc中文" becomes "0123abc". Text with no such character comes back whole.
        if (str == null) {
            return "";
        } else {
            //通过 toCharArray()把字符串分成单个字符串，再使用isChinese()方法，把字符一个一个传送进去验证，返回true为中文，
            for (int i = 0; i < str.toCharArray().length; i++) {
                // Characters are tested in order, so only the first match counts. A match at index
                // 0 yields "".
                if (isChinese(str.toCharArray()[i])) {
                    //截取所需要的字符串长度
                    no_zhongwen = str.substring(0, i);
                    return no_zhongwen;
                }
            }
            return str;
        }
    }

    /**
     * 判断字符是否为中文
     *
     * @param c 字符
     * @return 是否为中文
     */
    public static boolean isChinese(char c) {
        // Accepts only chars from U+4E00 to U+9FA5 inclusive. Full-width punctuation and any
        // character outside this range count as not Chinese.
        if (c >= 0x4E00 && c <= 0x9FA5)// 根据字节码判断
            return true;
        return false;
    }

    /**
     * Masks only strings of exactly 11 chars, keeping the first three and the last four:
     * "12345678901" becomes "123****8901". Null, empty or any other length is returned as is.
     */
    public static String formatMobile(String mobile) {
        if (!"".equals(mobile) && mobile != null && mobile.length() == 11) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        return mobile;
    }


    /**
     * For an 18-char value, keeps the first six and the last four around eight stars, so the
     * length stays 18: "123456789012345678" becomes "123456********5678". Other inputs are
     * unchanged.
     */
    public static String formatIDCard2(String value) {
        if (!"".equals(value) && value != null && value.length() == 18) {
            return value.substring(0, 6) + "********" + value.substring(14);
        }
        return value;
    }


    /**
     * Stronger mask than formatIDCard2: for 18 chars only the first and last survive, around
     * sixteen stars. Other lengths come back unchanged.
     */
    public static String formatIDCard(String mobile) {
        if (!"".equals(mobile) && mobile != null && mobile.length() == 18) {
            return mobile.substring(0, 1) + "****************"
                    + mobile.substring(17);
        }
        return mobile;
    }

    /**
     * 检测该EditText是否为空
     *
     * @param etInfo
     * @return
     */
    public static boolean isEmtry(EditText etInfo) {
        // The text is trimmed first, so a field holding only spaces counts as empty.
        String info = etInfo.getText().toString().trim();
        if ("".equals(info) || info == null) {
            return true;
        }
        return false;
    }

    /**
     * Same check for any TextView. An argument whose static type is EditText still binds to the
     * EditText overload.
     */
    public static boolean isEmtry(TextView etInfo) {
        String info = etInfo.getText().toString().trim();
        if ("".equals(info) || info == null) {
            return true;
        }
        return false;
    }


    /**
     * 格式化浮点型数字
     *
     * @param value String型的浮点数
     * @return String型的数字显示形式
     */
    public static String formatDouble(String value) {
        // Null or empty passes through. Otherwise the "##0.00" pattern with HALF_UP prints exactly
        // two decimals and no grouping: "7" gives "7.00" and "3.14159" gives "3.14".
        if (!"".equals(value) && value != null) {
            double doubleValue = Double.valueOf(value.trim());
            DecimalFormat format = new DecimalFormat();
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.applyPattern("##0.00");
            value = format.format(doubleValue);

            if (value.equals("0")) {
                value = "0.00";
            }
        }
        return value;
    }

    /**
     * 格式化浮点型数字
     *
     * @param value String型的浮点数
     * @return String型的数字显示形式
     */
    public static String formatZXJG(String value) {
        // Same result as formatDouble: two fixed decimals, HALF_UP, and null or empty returned as
        // is.
        if (!"".equals(value) && value != null) {
            double doubleValue = Double.valueOf(value.trim());
            DecimalFormat format = new DecimalFormat();
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.applyPattern("##0.00");
            value = format.format(doubleValue);

            if (value.equals("0")) {
                value = "0.00";
            }
        }
        return value;
    }

    /**
     * 中文大写数字
     */
    public static String[] ChineseNum = {"零", "壹", "贰", "叁", "肆", "伍",
            "陆", "柒", "捌", "玖"};

    /**
     * 将数字转换成中文金额
     *
     * @param d 数字
     * @return 中文金额
     */
    public static String NumToChinese(double d) {
        // Works in fen: the value is rounded to whole fen, the last two digits give 分 and 角, and
        // the rest is cut into four-digit groups that partConvert spells and this loop joins with
        // 万 and 亿.
        final double LIMIT = 99999999999999.99D;
        final int MAX_LENGTH = 20;
        final String[] INTEGER_PART = {"元", "万", "亿"};
        final String[] DECIMAL_PART = {"角", "分", "厘"};
        final String NEGATIVE = "负";

        // symbol keeps the sign so that the rest of the method works on the absolute value.
        int symbol = 0;
        String s = "";
        if (d > LIMIT || d < -LIMIT) {
            throw new IllegalArgumentException("参数值超出允许范围 (-99999999999999.99 ～ 99999999999999.99)！");
        }
        if (d < 0) { // 处理负数
            d *= -1;
            symbol = 1;
        }
        // Math.round on d*100 rounds to the nearest fen. For 12.5, num becomes 1250, which gives
        // fen 0, jiao 5 and an integer part of 12.
        long num = Math.round(d * 100); // 四舍五入到分
        int fen = (int) (num % 10); // 分
        num /= 10;
        int jiao = (int) (num % 10); // 角
        num /= 10;
        String str = "";
        int[] temp = new int[MAX_LENGTH];
        int i = 0;
        // temp[0] holds the lowest group. The integer 100010 gives temp[0]=10, temp[1]=10 and i=2.
        // Within LIMIT at most four groups arise, well inside MAX_LENGTH.
        while (num != 0) { // 整数部分每四位一组取出，0为个级，1为万级，2为亿级，以此类推
            temp[i] = (int) (num % 10000);
            num /= 10000;
            i++;
        }
        // preZero records whether the latest even-index group (units or 亿 level) spelled to
        // nothing. It decides whether an empty 万 group needs a "零" in its place.
        boolean preZero = true; // 前一个整数部分转换是否为空的标志
        for (int j = 0; j < i; j++) { // 每四个数分别处理
            str = partConvert(temp[j]);
            if (j % 2 == 0) {
                preZero = "".equals(str) ? true : false;
            }
            // Groups run from low to high and each spelled group is prepended, so s grows
            // leftwards. Group 0 gets no unit because 元 is appended at the end.
            if (j != 0) {
                if (j % 2 == 0) { // 亿的部分
                    // Every even group above 0 prepends 亿, even when that group itself is zero.
                    s = "亿" + s;
                } else { // 万的部分
                    // An empty 万 group becomes "零" only when the group below it was not empty, so
                    // 100000005 reads 壹亿零伍: 伍, then 零伍, then 壹亿零伍.
                    if ("".equals(str)) {
                        if (!preZero) {
                            s = "零" + s;
                        }
                    } else {
                        // For 100010 the lower group 10 is below 1000, so "零" goes in front of it,
                        // then 万, then the upper 壹拾, giving 壹拾万零壹拾.
                        if (temp[j - 1] < 1000 && temp[j - 1] > 0) {
                            // 百位以下非零而千位为零者，前加零字
                            s = "零" + s;
                        }
                        s = "万" + s;
                    }
                }
            }
            s = str + s;
        }
        // A zero integer part is spelled as 零. The 负 prefix is added only in the else branch, that
        // is, when the integer part is not empty.
        if ("".equals(s)) {
            s = ChineseNum[0];
        } else if (symbol == 1) { // 处理负数
            s = NEGATIVE + s;
        }
        s += INTEGER_PART[0]; // 加单位
        // There are four decimal cases. With no decimals the result ends in 整, with only 角 in e.g.
        // 伍角, with both in 伍角陆分. With only 分, a 零 goes before it, so 12.05 gives 壹拾贰元零伍分.
        if (fen == 0 && jiao == 0) { // 无小数部分
            s += "整";
        } else if (fen == 0 && jiao != 0) { // 只有角
            s += ChineseNum[jiao] + DECIMAL_PART[0];
        } else if (fen != 0 && jiao == 0) { // 只有分
            s += "零" + ChineseNum[fen] + DECIMAL_PART[1];
        } else {
            s += ChineseNum[jiao] + DECIMAL_PART[0] + ChineseNum[fen]
                    + DECIMAL_PART[1]; // 角分齐备
        }
        return s;
    }

    /**
     * 将数字转换成中文金额，允许范围为 -99999999999.99 ～ 99999999999.99
     *
     * @param d 数字
     * @return 中文金额
     */
    public static String parseUpper(double d) {
        // Values above this limit but within NumToChinese's own LIMIT throw here, even though
        // NumToChinese alone would spell them.
        final double LIMIT = 99999999999.99D;
        if (d > LIMIT || d < -LIMIT) {
            throw new IllegalArgumentException("参数值超出允许范围 (-99999999999.99 ～ 99999999999.99)！");
        }
        // 范围检查之后与NumToChinese的转换方式相同
        return NumToChinese(d);
    }

    /**
     * Spells one group digit by digit from the ones place. Each non-zero digit gets its ChineseNum
     * word plus the MODULUS unit of its position, and a run of zeros between digits collapses to
     * one "零". 0 gives "".
     */
    public static String partConvert(int n) {
        final String[] MODULUS = {"", "拾", "佰", "仟"};
        if (n < 0 || n > 10000) {
            throw new IllegalArgumentException("参数必须是大于等于0或小于10000的整数");
        }
        // s is used only for its length, the digit count that bounds the loop.
        String s = new Integer(n).toString();
        String str = "";
        boolean preZero = true;
        // Low zeros are skipped because preZero starts true, and the loop ends once n runs out:
        // 1000 gives 壹仟, 1005 gives 壹仟零伍 and 1050 gives 壹仟零伍拾.
        for (int i = 0; i < s.length() && n != 0; i++) {
            int num = n % 10;
            if (num == 0) {
                if (!preZero) {
                    str = "零" + str;
                }
                preZero = true;
            } else {
                str = ChineseNum[num] + MODULUS[i] + str;
                preZero = false;
            }
            n /= 10;
        }
        return str;
    }

    /**
     * 限制输入框中的金额最多两位小数
     *
     * @param editText
     */
    public static void setPricePoint2(final EditText editText) {
        // Three rules run on every edit, in order: cut extra decimals, turn a lone "." into "0.",
        // and reduce a leading zero followed by a digit to "0". Each setText re-enters this
        // watcher with the corrected text, which then passes the checks.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The digits after the point number length-1-indexOf("."). "12.345" has 3, so it
                // is cut to indexOf+3 chars, "12.34", and the cursor moves to the end.
                if (s.toString().contains(".")
                        && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                // "05" or "012" becomes "0", dropping the digits typed after the zero. "0.5"
                // survives because its second char is the point.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 限制输入框中的金额最多一位小数
     *
     * @param editText
     */
    public static void setPricePoint(final EditText editText) {
        // Same three rules as setPricePoint2 but with one decimal: "3.45" is cut to "3.4".
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")
                        && s.length() - 1 - s.toString().indexOf(".") > 1) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 格式化数字显示方式
     *
     * @param value 千分位表示方式
     * @return 使用千分位的样式
     */
    public static String MarketStyle(String value) {
        // Applies thousands grouping with two to six decimals, HALF_UP: "1234567.1" gives
        // "1,234,567.10" and "0.1234567" gives "0.123457". Null or empty is unchanged.
        if (!"".equals(value) && value != null) {
            double doubleValue = Double.valueOf(value.trim());
            DecimalFormat format = new DecimalFormat();
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.applyPattern("#,##0.00####");// 千分位格式
            value = format.format(doubleValue);
        }
        return value;
    }

    /**
     * 格式化金额显示方式
     *
     * @param value 普通表示方式
     * @return 使用千分位的样式
     */
    public static String readMoney(double value) {
        if ("".equals(value)) {
            return "0";
        }

        // Always prints two decimals with grouping: 1234.5 gives "1,234.50".
        DecimalFormat format = new DecimalFormat();
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.applyPattern("##,##0.00");// 两位小数
        return format.format(value);
    }

    /**
     * String型的double四舍五入格式化
     *
     * @param value 需要四舍五入的数
     * @return 四舍五入后的结果
     */
    public static String readMoney(String value) {
        // Null, empty or the literal text "null" give "--". Otherwise the result has two decimals
        // with grouping, so "1234.5" gives "1,234.50".
        if (!"".equals(value) && value != null && !"null".equals(value)) {
            double doubleValue = Double.valueOf(value);
            DecimalFormat format = new DecimalFormat();
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.applyPattern("##,##0.00");// 两位小数
            value = format.format(doubleValue);
        }
        else{
            value= "--";
        }
        return value;
    }

    /**
     * 格式化金额，金额为0时显示--
     *
     * @param value
     * @return
     */
    public static String readWanMoney(String value) {
        // Unlike readMoney(String), missing input is returned unchanged. Only a numeric zero,
        // including "0.00", maps to "--". Other values get grouping with two to six decimals.
        if (!"".equals(value) && value != null && !"null".equals(value)) {
            double doubleValue = Double.valueOf(value);
            // 金额为0时，显示--
            if (doubleValue == 0) {
                return "--";
            }
            DecimalFormat format = new DecimalFormat();
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.applyPattern("##,##0.00####");
            value = format.format(doubleValue);
        }
        return value;
    }

    /**
     * 将数值乘以100
     *
     * @param value 要转换的数值
     * @return 乘以100后的结果，空值不变
     */
    public static String makeStyle(String value) {
        // Null or empty passes through. Otherwise the number times 100 goes through
        // String.valueOf, so "1.5" gives "150.0", with no rounding or fixed decimals.
        if ("".equals(value) || value == null) {
            return value;
        } else {
            double doubleValue = Double.valueOf(value.trim());
            doubleValue = doubleValue * 100;
            return String.valueOf(doubleValue);
        }
    }

    /**
     * 判断是否为空值，空值显示 --，否则不改变
     *
     * @param value 要判断的字符串
     * @return --/value
     */
    public static String isSetNull(String value) {
        // Null, empty and the four-letter text "null" all become the "--" placeholder.
        if ("".equals(value) || value == null || "null".equals(value)) {
            value = "--";
        }
        return value;
    }

    /**
     * 金额部分判断是否为空值，空值显示 --，否则不改变
     *
     * @param value 要判断的金额
     * @return --/value
     */
    public static String isJPNull(String value) {
        // Only the exact text "0" counts as zero, so "0.00" passes through. The text "null" is not
        // treated as empty, unlike in isSetNull.
        if ("".equals(value) || value == null || "0".equals(value)) {
            return value = "--";
        }
        return value;
    }

    /**
     * 字段值为否判断
     * @param value
     * @return
     */
    public static boolean getBoolean(String value) {
        // Only the exact text "1" gives true. "true", " 1" and null all give false.
        if ("".equals(value) || value == null) {
            return false;
        }
        if ("1".equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否为空值，空值返回空字符串，否则不改变
     *
     * @param value 要判断的字符串
     * @return ""/value
     */
    public static String isENull(String value) {
        // Same three empty forms as isSetNull, but mapped to "".
        if ("".equals(value) || value == null || "null".equals(value)) {
            value = "";
        }
        return value;
    }

    /**
     * 判断是否为空值或&lt;CLOB&gt;，是则显示 --，否则不改变
     *
     * @param value
     * @return
     */
    public static String isZZNull(String value) {
        // Adds "<CLOB>" to the empty forms that map to "--".
        if ("".equals(value) || value == null || "<CLOB>".equals(value)
                || "null".equals(value)) {
            value = "--";
        }
        return value;
    }

    /**
     * 判断是否为无数据，无数据显示暂无数据
     *
     * @param value
     * @return
     */
    public static boolean isNoData(String value) {
        // Only "", "[]" and "{}" count as no data. null gives false, as does "[ ]".
        if ("".equals(value) || "[]".equals(value) || "{}".equals(value)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为空或为零
     *
     * @param value
     * @return
     */
    public static boolean isNullZreo(String value) {
        // The empty forms of isNull plus the exact text "0". The null test runs before
        // value.equals, so null never reaches that call.
        if ("".equals(value) || value == null || "null".equals(value)
                || value.equals("0")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为空
     *
     * @param value
     * @return
     */
    public static boolean isNull(String value) {
        // Null, "" and the text "null" are empty. Whitespace-only text is not.
        if ("".equals(value) || value == null || "null".equals(value)) {
            return true;
        }
        return false;
    }

    /**
     * 判断value是否为空，空则返回0，否则返回value
     *
     * @param value
     * @return
     */
    public static int getStrInt(String value) {
        // The empty forms become 0. Anything else goes to Integer.parseInt, which throws for "1.5"
        // or " 3".
        if ("".equals(value) || value == null || "null".equals(value)) {
            value = "0";
        }
        return Integer.parseInt(value);
    }

    /**
     * 格式化 从后台传来的 万元数据
     *
     * @param isWan
     * @param value
     * @param textView 需要显示的TextView
     */
    public static void formatQSJ(boolean isWan, String value, TextView textView) {
        // Null or empty leaves the TextView untouched. With isWan the value is divided by 10000
        // and shown with up to six decimals plus 万元, so "123456" gives "12.3456万元". Without it the
        // result is "123,456.00元".
        if (!"".equals(value) && value != null) {
            double doubleValue = Double.valueOf(value.trim());
            if (isWan) {
                DecimalFormat format = new DecimalFormat();
                format.setRoundingMode(RoundingMode.HALF_UP);
                format.applyPattern("#,##0.00####");
                textView.setText(format.format(doubleValue / 10000.0) + "万元");
            } else {
                DecimalFormat format = new DecimalFormat();
                format.setRoundingMode(RoundingMode.HALF_UP);
                format.applyPattern("#,##0.00");
                textView.setText(format.format(doubleValue) + "元");
            }
        }

    }

    /**
     * 格式化 从后台传来的 万元数据，转换成需要显示的数据
     *
     * @param isWan    为true，显示万元，否则为元
     * @param value    需要转换的数据
     * @param editText 需要显示的EditText
     * @param textView 需要显示的TextView
     */
    public static void formatStyle(boolean isWan, String value, TextView editText, TextView textView) {
        // The number and the unit go to two separate views: the first gets the scaled number, the
        // second the unit label. Null or empty leaves both views untouched.
        if (!"".equals(value) && value != null) {
            double doubleValue = Double.valueOf(value.trim());
            if (isWan) {
                DecimalFormat format = new DecimalFormat();
                format.setRoundingMode(RoundingMode.HALF_UP);
                format.applyPattern("#,##0.00####");
                editText.setText(format.format(doubleValue / 10000.0));
                textView.setText("万元");
            } else {
                DecimalFormat format = new DecimalFormat();
                format.setRoundingMode(RoundingMode.HALF_UP);
                format.applyPattern("#,##0.00");
                editText.setText(format.format(doubleValue));
                textView.setText("元");
            }
        }
    }

    /**
     * 格式化 从后台传来的 万元数据，转换成需要显示的数据
     *
     * @param ZWDW     站位单位
     * @param isWan    为true，显示万元，否则为元
     * @param value    需要转换的数据
     * @param editText 需要显示的EditText
     * @param textView 需要显示的TextView
     */
    public static void formatZWStyle(String ZWDW, boolean isWan, String value, TextView editText, TextView textView) {
        // The unit label is ZWDW in both branches. isWan only decides the division by 10000 and up
        // to six decimals versus exactly two.
        if (!"".equals(value) && value != null) {
            double doubleValue = Double.valueOf(value.trim());
            if (isWan) {
                DecimalFormat format = new DecimalFormat();
                format.setRoundingMode(RoundingMode.HALF_UP);
                format.applyPattern("#,##0.00####");
                editText.setText(format.format(doubleValue / 10000.0));
                textView.setText(ZWDW);
            } else {
                DecimalFormat format = new DecimalFormat();
                format.setRoundingMode(RoundingMode.HALF_UP);
                format.applyPattern("#,##0.00");
                editText.setText(format.format(doubleValue));
                textView.setText(ZWDW);
            }
        }

    }

    /**
     * 格式化 从后台传来的 万元数据
     *
     * @param isWan
     * @param value
     */
    public static void formatZW(String ZWDW, boolean isWan, String value, TextView textView) {
        // Same scaling as formatZWStyle, but ZWDW is appended to the number in a single view.
        if (!"".equals(value) && value != null) {
            double doubleValue = Double.valueOf(value.trim());
            if (isWan) {
                DecimalFormat format = new DecimalFormat();
                format.setRoundingMode(RoundingMode.HALF_UP);
                format.applyPattern("#,##0.00####");
                textView.setText(format.format(doubleValue / 10000.0) + ZWDW);
            } else {
                DecimalFormat format = new DecimalFormat();
                format.setRoundingMode(RoundingMode.HALF_UP);
                format.applyPattern("#,##0.00");
                textView.setText(format.format(doubleValue) + ZWDW);
            }
        }
    }

    /**
     * 格式化 从后台传来的 万元数据，转换成需要显示的String
     *
     * @param isWan 为true，显示万元，否则为元
     * @param value 需要转换的数据
     * @return 如果Double类型值为null，则为""，否则为转换后的万元显示方式
     */
    public static String formatStyle(boolean isWan, String value) {
        // String form of formatStyle: "123456" gives "12.3456" with isWan and "123,456.00"
        // without. Null or empty is returned as is.
        if (!"".equals(value) && value != null) {
            double doubleValue = Double.valueOf(value.trim());
            if (isWan) {
                DecimalFormat format = new DecimalFormat();
                format.setRoundingMode(RoundingMode.HALF_UP);
                format.applyPattern("#,##0.00####");
                value = format.format(doubleValue / 10000.0);
            } else {
                DecimalFormat format = new DecimalFormat();
                format.setRoundingMode(RoundingMode.HALF_UP);
                format.applyPattern("#,##0.00");
                value = format.format(doubleValue);
            }
        }

        return value;
    }

    /**
     * 格式化 从后台传来的 万元数据，转换成需要显示的Editext
     *
     * @param isWan 为true，显示万元，否则为元
     * @param value 需要转换的数据
     * @return 如果Double类型值为空，则不变，否则为转换后的万元显示方式
     */
    public static String formatEdit(boolean isWan, String value) {
        // Unlike formatStyle, there is no grouping separator, so Double.valueOf can parse the text
        // back: "1234567" gives "123.4567" with isWan and "1234567.00" without.
        if (!"".equals(value) && value != null) {
            double doubleValue = Double.valueOf(value.trim());
            if (isWan) {
                DecimalFormat format = new DecimalFormat();
                format.setRoundingMode(RoundingMode.HALF_UP);
                format.applyPattern("###0.00####");
                value = format.format(doubleValue / 10000.0);
            } else {
                DecimalFormat format = new DecimalFormat();
                format.setRoundingMode(RoundingMode.HALF_UP);
                format.applyPattern("###0.00");
                value = format.format(doubleValue);
            }
        }
        return value;
    }

    /**
     * 将EditText中的内容转换成能够通信的Double类型数据
     *
     * @param isWan    为ture，则默认乘以10000,转换方式为元
     * @param editText 内容包含万元的文本框
     * @return 转换后的String类型数据
     */
    public static String getEdit(boolean isWan, EditText editText) {
        // Inverse of formatEdit: commas are stripped, then with isWan the number is multiplied by
        // 10000, so "12.3456" gives "123456.00". No rounding mode is set here, so DecimalFormat's
        // default HALF_EVEN applies. Empty text returns "".
        String edit = editText.getText().toString().trim().replace(",", "");
        if (!"".equals(edit) && edit != null) {
            double doubleValue = Double.valueOf(edit.trim());
            // 转换成元
            DecimalFormat format = new DecimalFormat("###0.00####");
            if (isWan) {
                return format.format(doubleValue * 10000d);
            } else {
                return format.format(doubleValue);
            }
        }
        return edit;
    }

    /**
     *  将字符串数值转换成以元为单位的数据
     * @param isWan 为ture，则默认乘以10000
     * @param value
     * @return
     */
    public static String getTextView(boolean isWan, String value) {
        // Same conversion as getEdit, but for a plain string. Null or empty is returned unchanged.
        // Commas are not stripped here, so "1,000" makes Double.valueOf throw.
        if (!"".equals(value) && value != null) {
            double doubleValue = Double.valueOf(value.trim());
            // 转换成元
            DecimalFormat format = new DecimalFormat("###0.00####");
            if (isWan) {
                return format.format(doubleValue * 10000d);
            } else {
                return format.format(doubleValue);
            }
        }
        return value;
    }


    /**
     * 判断小数位数是否超出范围
     *
     * @param isWan 为ture时最多6位小数，否则最多2位小数
     *
     * @return
     */
    public static boolean getPosition(boolean isWan, EditText editText) {
        // Decimals are counted as len - position - 1. "12.3456" has 4, which is within the isWan
        // limit of 6 but over the limit of 2 without it. Empty text returns false.
        String edit = editText.getText().toString().trim().replace(",", "");
        if (!"".equals(edit) && edit != null) {
            // A number without a point has no decimals.
            int position = edit.contains(".") ? edit.indexOf(".") : edit.length() - 1;
            int len = edit.length();
            if (isWan) {
                if (len - position - 1 > 6) {
                    return false;
                }
            } else {
                if (len - position - 1 > 2) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测两个倍量之间的大小
     *
     * @param value1
     * @param value2
     * @return
     */
    public static boolean isDB(String value1, String value2) {
        // Both strings must be numeric, since Double.valueOf throws on null or other text. The
        // result is true when value1 ≥ value2.
        double d1 = Double.valueOf(value1);
        double d2 = Double.valueOf(value2);
        return d1 >= d2 ? true : false;
    }

    /**
     * 四舍五入精度
     *
     * @param value
     * @return
     */
    public static double haftMoney(double value) {
        // Rounds HALF_UP to two decimals by formatting and parsing back: 2.5678 gives "2.57" and
        // then 2.57. A result of "0.00" returns 0.00 directly.
        DecimalFormat format = new DecimalFormat();
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.applyPattern("##0.00");
        String ret = format.format(value);
        if (ret.equals("0.00")) {
            return 0.00;
        }
        return Double.valueOf(format.format(value));
    }

    /**
     * 格式化金额
     *
     * @param pEdit
     * @return
     */
    public static String filterMoney(EditText pEdit) {
        // Trims the text and removes every comma. Empty text stays "".
        String filter = pEdit.getText().toString().trim().replace(",", "");
        if (!"".equals(filter) && filter != null) {
            return filter.replace(",", "");
        }
        return filter;
    }

    /**
     * 比较第一个金额是否小于等于第二个金额
     * @param money1 需要比较的值
     * @param money2 代比较的值
     * @return
     */
    public static boolean getContrast(String money1, String money2) {
        try {
            // Commas, "￥" and surrounding spaces are removed, and empty strings count as 0. A null
            // argument makes replace throw, which the catch turns into false. "1,200" vs
            // "￥1,300.5" compares 1200 ≤ 1300.5, which is true.
            String str1 = money1.replace(",", "").replace("￥", "");
            str1 = str1.trim();
            str1 = money1 == null || "".equals(money1) ? "0" : str1;

            String str2 = money2.replace(",", "").replace("￥", "");
            str2 = str2.trim();
            str2 = money2 == null || "".equals(money2) ? "0" : str2;
            double D1 = Double.valueOf(str1);
            double D2 = Double.valueOf(str2);
            if ((D1 - D2) <= 0) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 格式化金额，两位小数，千分位，无法转换时返回0.00
     *
     * @param value String或Double类型的金额
     * @return
     */
    public static String formatMoney(Object value) {
        try {
            // A String is parsed and anything else is cast to Double. An Integer
            // (ClassCastException), null or unparsable text ends in the catch and gives "0.00".
            // 1234.5 gives "1,234.50".
            double doubleValue = value instanceof String ? Double.valueOf((String) value) : (Double) value;
            DecimalFormat format = new DecimalFormat();
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.applyPattern("##,##0.00");
            return format.format(doubleValue);
        } catch (Exception ex) {
            return "0.00";
        }
    }

    /**
     * 格式化数字，两位小数，无法转换时返回0.00
     *
     * @param value String或Double类型的数字
     * @return
     */
    public static String formatNum(Object value) {
        try {
            // As formatMoney but without grouping: 1234.5 gives "1234.50".
            double doubleValue = value instanceof String ? Double.valueOf((String) value) : (Double) value;
            DecimalFormat format = new DecimalFormat();
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.applyPattern("##0.00");
            return format.format(doubleValue);
        } catch (Exception ex) {
            return "0.00";
        }
    }

    /**
     * Picks a scale by size after stripping commas. From 100000000 up it divides by 10^8 with up
     * to four decimals and 亿, so "123456789" gives "1.2346亿". From 10000 up it divides by 10^4
     * with up to six decimals and 万, so "12345" gives "1.2345万". Smaller values keep two decimals,
     * so "1234.5" gives "1,234.50".
     */
    public static String formatWYCS(String value) {
        if (isNull(value)) {
            return value;
        }
        // Double 转换后格式化为正常记录

        double doubleValue = Double.valueOf(value.replace(",", "").trim());

        // 转换成元
        if (doubleValue >= 100000000d) {
            DecimalFormat format = new DecimalFormat();
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.applyPattern("#,##0.00##");
            return format.format(doubleValue / 100000000d) + "亿";
        } else if (doubleValue >= 10000) {
            DecimalFormat format = new DecimalFormat();
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.applyPattern("#,##0.00####");
            return format.format(doubleValue / 10000.0) + "万";
        } else {
            DecimalFormat format = new DecimalFormat();
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.applyPattern("##,##0.00");
            return format.format(doubleValue);
        }
    }
    /**
     * Like formatCQJG, but with ZWDW appended instead of a fixed 元 or 万元. Commas in ret are
     * stripped before parsing.
     */
    public static String formatZWCQJG(String ZWDW, boolean isWan, String ret) {
        // 格式化最大最小中文绝对数
        if ("".equals(ret) || ret == null) {
            return ret;
        }
        double doubleValue = Double.valueOf(ret.replace(",", "").trim());
        if (isWan) {
            DecimalFormat format = new DecimalFormat();
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.applyPattern("#,##0.00####");
            ret = format.format(doubleValue / 10000.0) + ZWDW;
        } else {
            DecimalFormat format = new DecimalFormat();
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.applyPattern("#,##0.00");
            ret = format.format(doubleValue) + ZWDW;
        }
        return ret;
    }
    /**
     * 格式化最大最小中文绝对数
     * @param isWan
     * @param ret
     * @return
     */
    public static String formatCQJG(boolean isWan, String ret) {
        // 格式化最大最小中文绝对数
        if ("".equals(ret) || ret == null) {
            return ret;
        }
        // Stripping commas first lets already grouped text parse: with isWan, "1,234,567" becomes
        // "123.4567万元".
        double doubleValue = Double.valueOf(ret.replace(",", "").trim());
        if (isWan) {
            DecimalFormat format = new DecimalFormat();
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.applyPattern("#,##0.00####");
            ret = format.format(doubleValue / 10000.0) + "万元";
        } else {
            DecimalFormat format = new DecimalFormat();
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.applyPattern("#,##0.00");
            ret = format.format(doubleValue) + "元";
        }
        return ret;
    }

    /**
     * The empty forms give "--". Below 10000 the original text comes back untouched, commas
     * included. From 10000 on it is divided by 10000 with two decimals, so "25000" gives "2.50万".
     */
    public static String formatWGCS(String value) {
        // 达到一万时以万为单位显示，空值显示--
        if (isNull(value)) {
            return "--";
        }
        String returnValue = value.replace(",", "").trim();
        double doubleValue = Double.valueOf(returnValue);
        if (doubleValue >= 10000) {
            DecimalFormat format = new DecimalFormat();
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.applyPattern("#,##0.00");
            value = format.format(doubleValue / 10000.0) + "万";
        }
        return value;
    }

    /**
     * Each branch covers the end of one month and the start of the next, and the last branch also
     * catches January 1–19. Every month from 1 to 12 is covered whatever d is, so only a month
     * outside 1..12 yields "".
     */
    public static String getConstellation(int m, int d) {
        String str = "";
        // Boundary example: m=1, d=20 gives 水瓶座, while m=1, d=19 falls through to the last branch,
        // 魔蝎座.
        if (m == 1 && d >= 20 || m == 2 && d <= 18) {
            str = "水瓶座";
        } else if (m == 2 && d >= 19 || m == 3 && d <= 20) {
            str = "双鱼座";
        } else if (m == 3 && d >= 21 || m == 4 && d <= 19) {
            str = "白羊座";
        } else if (m == 4 && d >= 20 || m == 5 && d <= 20) {
            str = "金牛座";
        } else if (m == 5 && d >= 21 || m == 6 && d <= 21) {
            str = "双子座";
        } else if (m == 6 && d >= 22 || m == 7 && d <= 22) {
            str = "巨蟹座";
        } else if (m == 7 && d >= 23 || m == 8 && d <= 22) {
            str = "狮子座";
        } else if (m == 8 && d >= 23 || m == 9 && d <= 22) {
            str = "处女座";
        } else if (m == 9 && d >= 23 || m == 10 && d <= 23) {
            str = "天秤座";
        } else if (m == 10 && d >= 24 || m == 11 && d <= 22) {
            str = "天蝎座";
        } else if (m == 11 && d >= 23 || m == 12 && d <= 21) {
            str = "射手座";
        } else if (m == 12 && d >= 22 || m == 1 && d <= 19) {
            str = "魔蝎座";
        } else {
            str = "";
        }
        return str;
    }

    /**
     * 美化银联账号格式
     * @param text
     */
    public static void iniSetBankNumberEtText(final EditText text) {
        // Groups the digits into blocks of four separated by single spaces as the user types, so
        // "12345678" shows as "1234 5678". The fields below carry state across the three callbacks
        // of one edit.
        text.addTextChangedListener(new TextWatcher() {
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int spaceCount = 0;
            // isChanged carries the decision from onTextChanged to afterTextChanged, and it also
            // makes the nested pass caused by setText do nothing.
            private boolean isChanged = false;
            int beforeTextLength = 0;
            int onTextLength = 0;
            int location = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the pre-edit length and the number of spaces already shown, so
                // afterTextChanged can work out how many spaces the reformat added and move the
                // cursor by that much.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                spaceCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        spaceCount++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                // buffer was emptied in beforeTextChanged, so it now holds exactly the post-edit
                // text.
                buffer.append(s.toString());
                // 程序自身调用setText时不再重复格式化
                if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
                    // Formatting is requested only when the length changed and is over 3. The
                    // setText in afterTextChanged re-enters with isChanged still true, lands in
                    // the else branch and clears it, so the nested afterTextChanged skips the
                    // work.
                    isChanged = true;
                } else {
                    isChanged = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    // The cursor position is read before the text is replaced, then shifted by the
                    // number of new spaces.
                    location = text.getSelectionEnd();
                    int index = 0;
                    // Removes every space. index advances only when nothing was deleted, so
                    // adjacent spaces are all removed.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    int indexFormat = 0;
                    for (int i = 0; i < buffer.length(); i++) {
                        // Each block takes five chars, so spaces fall at 4, 9, 14 and 19 once
                        // earlier spaces are in place, and the loop bound grows with each insert:
                        // "12345" becomes "1234 5". From the seventeenth digit on, all digits stay
                        // in one final block.
                        if (i == 4 || i == 9 || i == 14 || i == 19) {
                            buffer.insert(i, ' ');
                            indexFormat++;
                        }
                    }
                    // Only added spaces move the cursor. When spaces vanished, for example after a
                    // deletion, location stays as read.
                    if (indexFormat > spaceCount) {
                        location += (indexFormat - spaceCount);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamped into 0..length so that setSelection always gets a valid index.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    text.setText(str);
                    Selection.setSelection(text.getText(), location);
                    isChanged = false;
                }
            }

        });
    }

    /**
	 * 读取txt文件
	 */
	public static String readTextFile(InputStream inputStream) {
		try {
			// Lines are decoded as UTF-8 and joined with nothing between them, because readLine
			// drops line terminators, so "a\nb" gives "ab". Any IOException yields null instead of
			// text.
			BufferedReader br = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
			String line;
			String result = "";
			while ((line = br.readLine()) != null) {
				result = result + line;
			}

			br.close();
			inputStream.close();

			return result;
		} catch (IOException e) {
		}

		return null;
	}

    /**
     * 取出括号中的区号
     * @param countryCodes 国家编码串("+8612#中国(86)#s1bjwq_china7")
     * @param defaultCode 默认区号("+12")
     * @return 区号，取不到时返回默认区号，默认区号为null时返回原字符串
     */
    public static String getCountryCodeBracketsInfo(String countryCodes,String defaultCode) {
        String code = "";
        // Takes the text between the first "(" and the last ")" and prefixes "+", so "Name(44)"
        // gives "+44". countryCodes must not be null, since contains is called on it.
        if(countryCodes.contains("(") && countryCodes.contains(")")){
            int index = countryCodes.indexOf("(") + 1;
            int lastIndex = countryCodes.lastIndexOf(")");
            // When ")" comes before "(", the default is returned, or countryCodes itself if
            // defaultCode is null. "()" passes this test and yields just "+".
            if(index <= lastIndex){
                code = "+" + countryCodes.substring(index,lastIndex);
            }else{
                if(defaultCode != null){
                    return defaultCode;
                }
                return countryCodes;
            }
        }else{
            if(defaultCode != null){
                return defaultCode;
            }
            return countryCodes;
        }
        return code;
    }

}
