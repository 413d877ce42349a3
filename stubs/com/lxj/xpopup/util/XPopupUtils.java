package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.WindowManager;

/**
 * Stand-in for XPopup (com.lxj.xpopup): sizes of the app window and screen, and rounded
 * backgrounds.
 */
public class XPopupUtils {

    /**
     * A solid background of the given colour with all corners rounded by radius pixels.
     */
    public static Drawable createDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Width in pixels of the area the app draws in (the screen without system decorations).
     */
    public static int getAppWidth(Context context) {
        return appSize(context).x;
    }

    /**
     * Height in pixels of the area the app draws in (the screen without system decorations).
     */
    public static int getAppHeight(Context context) {
        return appSize(context).y;
    }

    /**
     * Full height of the screen in pixels, system bars included.
     */
    public static int getScreenHeight(Context context) {
        Display display = display(context);
        if (display == null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        Point point = new Point();
        display.getRealSize(point);
        return point.y;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Point appSize(Context context) {
        Point point = new Point();
        Display display = display(context);
        if (display == null) {
            point.x = context.getResources().getDisplayMetrics().widthPixels;
            point.y = context.getResources().getDisplayMetrics().heightPixels;
        } else {
            display.getSize(point);
        }
        return point;
    }

    private static Display display(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager == null ? null : windowManager.getDefaultDisplay();
    }
}
