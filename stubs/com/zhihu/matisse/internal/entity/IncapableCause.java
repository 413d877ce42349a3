package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for Matisse (com.zhihu.matisse.internal.entity.IncapableCause): why a filter refused a
 * file, and how the user is told.
 */
public class IncapableCause {

    public static final int TOAST = 0x00;

    private final int mForm;
    private final String mMessage;

    public IncapableCause(int form, String message) {
        mForm = form;
        mMessage = message;
    }

    public static void handleCause(Context context, IncapableCause cause) {
        if (cause == null || context == null) {
            return;
        }
        if (cause.mForm == TOAST) {
            Toast.makeText(context, cause.mMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
