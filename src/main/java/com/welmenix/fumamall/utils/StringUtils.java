/*
 * Helpers that turn null or empty strings into safe display text.
 */
package com.welmenix.fumamall.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.welmenix.fumamall.R;

public class StringUtils {
    /**
     * 判断请求值为空，返回""(一般赋值给EditText)
     */
    public static String getValue(String value) {
        // TextUtils.isEmpty is true for both null and "", so either becomes "". Any other string,
        // even all spaces, is returned as it is.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }
    /**
     * 判断值是否为空，是的话，返回0.00(一般赋值给TextView)
     */
    public static void setValue(String value, TextView price,Context mcontext) {
        if (TextUtils.isEmpty(value)) {
            // Empty input shows the rmb string resource followed by "0.00".
            price.setText(mcontext.getString(R.string.rmb)+"0.00");
            return;
        }
        price.setText(mcontext.getString(R.string.rmb)+CommonUtils.saveDecimal(value));
    }
}
