package com.library.common.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 颜色工具类
 */
public class ColorUtils {

    /**
     * "#RRGGBB" of the color; alpha is dropped.
     */
    public static String toRGBHex(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }

    /**
     * Parses "#RRGGBB" or "#AARRGGBB" (the "#" may be left out). Empty or malformed text gives
     * defaultColor.
     */
    public static int hexToColor(String hex, int defaultColor) {
        if (TextUtils.isEmpty(hex)) {
            return defaultColor;
        }
        String text = hex.trim();
        if (!text.startsWith("#")) {
            text = "#" + text;
        }
        try {
            return Color.parseColor(text);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
