/*
 * Shows toasts through static methods that all read the Context stored by init, so init must run
 * before any toast call. The singleton that init returns has no instance members. Plain toasts are
 * shown and forgotten, while layout-based toasts are kept in the shared toast field, so showing a
 * new one cancels the last and cancel() can dismiss it.
 */
package com.library.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * @description 可缓存的吐司工具
 */
public class Toaster {
    /**
     * Holder idiom: INSTANCE is created the first time init touches this class.
     */
    private static class ToasterHolder {
        private final static Toaster INSTANCE = new Toaster();
    }

    private Toaster() {
    }

    private static Context CONTEXT;

    public static final Toaster init(Context context) {
        CONTEXT = context;
        return ToasterHolder.INSTANCE;
    }

    /**
     * Null or empty messages are ignored without showing anything.
     */
    public static void shortToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(CONTEXT, msg, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(CONTEXT, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Gives the default toast view the given background and white message text; when getView
     * returns null, the toast is shown unstyled.
     */
    public static void shortToast(String msg, int bgID) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(CONTEXT, msg, Toast.LENGTH_SHORT);
        View view = toast.getView();
        if (null != view) {
            view.setBackgroundResource(bgID);
            TextView textV = view.findViewById(android.R.id.message);
            if (null != textV) {
                textV.setTextColor(Color.WHITE);
            }
        }
        toast.show();
    }

    /**
     * The last layout-based toast shown, or null after a cancel.
     */
    static Toast toast;

    /**
     * The layout must contain an ImageView with id android.R.id.icon and a TextView with id
     * android.R.id.message; otherwise findViewById returns null and the setter call throws.
     */
    public static Toast shortToastIconText(int layoutID, String text, int iconResId) {
        if (null != toast) {
            toast.cancel();
            toast = null;
        }
        View view = LayoutInflater.from(CONTEXT).inflate(layoutID, null);
        TextView textV = view.findViewById(android.R.id.message);
        ImageView iconImage = view.findViewById(android.R.id.icon);
        iconImage.setImageResource(iconResId);
        textV.setText(text);
        toast = new Toast(CONTEXT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        return toast;
    }

    /**
     * Like shortToastIconText without the icon, so only android.R.id.message is required.
     */
    public static Toast shortToastText(int layoutID, String text) {
        if (null != toast) {
            toast.cancel();
            toast = null;
        }
        View view = LayoutInflater.from(CONTEXT).inflate(layoutID, null);
        TextView textV = view.findViewById(android.R.id.message);
        textV.setText(text);
        toast = new Toast(CONTEXT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        return toast;
    }

    public static void cancel() {
        if (null != toast) {
            toast.cancel();
            toast = null;
        }
    }
}
