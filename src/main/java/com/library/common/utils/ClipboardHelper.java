package com.library.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具
 */
public class ClipboardHelper {

    private final ClipboardManager clipboardManager;

    public ClipboardHelper(Context context) {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void copyText(String text) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
