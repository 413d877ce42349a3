package com.library.common.utils;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.util.KeyboardUtils;

/**
 * 软键盘工具
 * The view may be a container: the keyboard opens for its focused child.
 */
public class KeyboardObserver {

    public static void openKeyboard(View view, Context context) {
        View focused = view.findFocus();
        KeyboardUtils.showSoftInput(focused != null ? focused : view);
    }

    public static void closeKeyboard(View view, Context context) {
        KeyboardUtils.hideSoftInput(view);
    }
}
