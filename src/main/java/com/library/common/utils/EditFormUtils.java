package com.library.common.utils;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 表单输入工具类
 */
public class EditFormUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1, whole or with its middle four digits
     * masked as StringUtils.hidePhone shows it (the logoff screen checks the number it shows).
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{2}(\\d{4}|\\*{4})\\d{4}$");

    /**
     * True when every view has text.
     */
    public static boolean isNotEmpty(TextView... views) {
        for (TextView view : views) {
            if (TextUtils.isEmpty(view.getText())) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPhone(TextView view) {
        return PHONE.matcher(getValue(view)).matches();
    }

    public static String getValue(TextView view) {
        return view.getText().toString();
    }

    public static void clearText(TextView view) {
        ViewUtils.clearText(view);
    }
}
