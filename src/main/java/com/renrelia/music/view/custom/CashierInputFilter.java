/*
 * Limits typed money amounts to digits and one decimal point with at most two digits after it, and
 * keeps the value no larger than Integer.MAX_VALUE. Each edit is checked against the current text.
 * A rejected edit returns empty text or the span it would replace; an accepted edit returns the
 * source.
 */
package com.renrelia.music.view.custom;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {

    Pattern mPattern;

    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    public CashierInputFilter() {
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {


        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText)) {//只能输入一个小数点
                    return "";
                }

                //验证小数点精度，保证小数点后只能输入两位
                int index = destText.indexOf(POINTER);
                // Counts characters from the point to the end of the edit. In "12.34" the point is
                // at index 2, so typing at the end gives 5 - 2 = 3, which is more than two, and
                // the edit is rejected by returning the replaced span.
                int length = dend - index;
                if (length > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            //没有输入小数点的情况下,数字验证
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText)) { //第一位是小数点
                    if (TextUtils.isEmpty(destText)) {
                        return "";
                    }
                }
                // After a lone "0" only a point is accepted, so "05" is refused while "0." is
                // allowed.
                if (ZERO.equals(destText) && !POINTER.equals(sourceText)) {
                    return "";
                }
            }
        }

        // 验证输入金额的大小
        double sumText = Double.parseDouble(destText + sourceText);
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        return dest.subSequence(dstart, dend) + sourceText;
    }
}
