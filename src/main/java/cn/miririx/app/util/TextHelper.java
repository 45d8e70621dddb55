/*
 * Builds styled text and short date strings: span helpers size and color parts of a string, and
 * date helpers give today's month in Chinese numerals and today's day of month. Also holds an
 * email pattern, per-thread date formats and a blank check.
 */
package cn.miririx.app.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class TextHelper {

    private final static Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * ThreadLocal gives each thread its own SimpleDateFormat, which is not safe to share across
     * threads; initialValue builds it on that thread's first get.
     */
    private final static ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }
    };

    private final static ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }

        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }
    };
    // 大写数字
    public static final char[] CHINESE_DIGITS = "零一二三四五六七八九十".toCharArray();

    /**
     * Expects a four-character label, then a number, then one trailing unit character, at least
     * five characters in all; shorter text puts a span end before its start and throws. For
     * "年化收益12.5%" (9 chars), 0–4 is grey at labelSize, 4–8 orange at numberSize, 8–9 orange at
     * labelSize.
     */
    public static Spannable applyNumberSpans(Context context, String text, float labelSize, float numberSize) {
        int length = text.length();
        Spannable spannable = new SpannableStringBuilder(text);
        spannable.setSpan(
                new AbsoluteSizeSpan(DensityUtil.dip2px(context, labelSize)),
                0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new ForegroundColorSpan(Color.parseColor("#8d8d8d")),
                0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(
                new AbsoluteSizeSpan(DensityUtil.dip2px(context, numberSize)),
                4, length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new ForegroundColorSpan(Color.parseColor("#F39C12")),
                4, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(
                new AbsoluteSizeSpan(DensityUtil.dip2px(context, labelSize)),
                length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new ForegroundColorSpan(Color.parseColor("#F39C12")),
                length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static Spannable applySpans(Context context, String target, String text, float first, float last) {
        // Only the first match counts, and an absent target gives -1, which makes setSpan throw.
        // For "100元" with target "元", 0–3 gets first and 3–4 gets last.
        int markerIndex = text.indexOf(target);
        int length = text.length();
        // 通过SpannableStringBuilder设置字符串不同部分的字体大小
        Spannable spannable = new SpannableStringBuilder(text);
        spannable.setSpan(
                new AbsoluteSizeSpan(DensityUtil.dip2px(context, first)),
                0, markerIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new AbsoluteSizeSpan(DensityUtil.dip2px(context, last)),
                length - 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static String getChineseMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(new Date());
        StringBuilder result = new StringBuilder();
        int month = Integer.parseInt(date.substring(4, 6));
        // Months 1 to 10 map straight to one digit, 10 being 十; 11 and 12 become 十 plus the ones
        // digit, giving 十一 and 十二.
        if (month <= 10) {
            result.append(CHINESE_DIGITS[month]);
        } else {
            result.append('十').append(CHINESE_DIGITS[month % 10]);
        }
        result.append("月");
        return result.toString();
    }

    public static boolean isBlank(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char strChar = str.charAt(i);
            // Only these four characters count as blank; any other whitespace, such as a
            // full-width space, makes the string non-blank.
            if (strChar != ' ' && strChar != '\t'
                    && strChar != '\r' && strChar != '\n') {
                return false;
            }
        }
        return true;

    }

    public static String getDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(new Date());
        // Gives the zero-padded day of the month from the device's current date, such as "05".
        return date.substring(6, 8);
    }
}
