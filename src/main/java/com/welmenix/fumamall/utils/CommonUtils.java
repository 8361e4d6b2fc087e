package com.welmenix.fumamall.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the screens: prices with two decimals and two text sizes, count-down parts,
 * dates, the soft keyboard and scrolling edit boxes.
 */
public class CommonUtils {

    /**
     * The amount with exactly two decimals, rounded half up: "12.5" gives "12.50". An empty
     * amount gives "0.00".
     */
    public static String saveDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0.00";
        }
        return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String saveDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Shows a price such as "¥12.50" with the currency sign and the decimals (from the point on) in
     * the small text style and the whole units in the large one.
     */
    public static void tranferText(Context context, TextView textView, String text, int smallStyle, int largeStyle) {
        SpannableString span = new SpannableString(text);
        int start = firstDigit(text);
        int point = text.indexOf('.', start);
        int end = point < 0 ? text.length() : point;
        if (start > 0) {
            span.setSpan(new TextAppearanceSpan(context, smallStyle), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (end > start) {
            span.setSpan(new TextAppearanceSpan(context, largeStyle), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (end < text.length()) {
            span.setSpan(new TextAppearanceSpan(context, smallStyle), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    /**
     * Shows a total such as "¥ 12.50" with the currency part in the small text style and the whole
     * amount, decimals included, in the large one.
     */
    public static void tranferTextPrice(Context context, TextView textView, String text, int smallStyle, int largeStyle) {
        SpannableString span = new SpannableString(text);
        int start = firstDigit(text);
        if (start > 0) {
            span.setSpan(new TextAppearanceSpan(context, smallStyle), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (start < text.length()) {
            span.setSpan(new TextAppearanceSpan(context, largeStyle), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    /** Index of the first digit or minus sign of the amount in text (its length if none). */
    private static int firstDigit(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c) || c == '-') {
                return i;
            }
        }
        return text.length();
    }

    /** Whole hours of a count-down in milliseconds, at least two digits: "05". */
    public static String getCountTimeHour(long millis) {
        return String.format(Locale.CHINA, "%02d", millis / 3600000);
    }

    /** Minutes past the whole hours, two digits. */
    public static String getCountTimeMinute(long millis) {
        return String.format(Locale.CHINA, "%02d", millis / 60000 % 60);
    }

    /** Seconds past the whole minutes, two digits. */
    public static String getCountTimeSecond(long millis) {
        return String.format(Locale.CHINA, "%02d", millis / 1000 % 60);
    }

    /**
     * The time left in words, as in "剩23小时59分05秒自动关闭": hours only when there are any.
     */
    public static String getCountTimeLast(long millis) {
        long hours = millis / 3600000;
        if (hours > 0) {
            return hours + "小时" + getCountTimeMinute(millis) + "分" + getCountTimeSecond(millis) + "秒";
        }
        return getCountTimeMinute(millis) + "分" + getCountTimeSecond(millis) + "秒";
    }

    /**
     * Milliseconds of a server time "yyyy-MM-dd HH:mm:ss"; 0 when it can't be read.
     */
    public static long getTimeLong(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String dateToStrLong(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static void hideSoftInputFromWindow(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether the text of the edit box is taller than the box, so it can scroll up or down.
     */
    public static boolean canVerticalScroll(EditText editText) {
        if (editText.getLayout() == null) {
            return false;
        }
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
