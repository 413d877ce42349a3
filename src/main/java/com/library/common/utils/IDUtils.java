package com.library.common.utils;

import android.view.View;

import java.util.Random;

/**
 * ID生成工具
 */
public class IDUtils {

    private static final Random RANDOM = new Random();

    /**
     * A fresh id that no other generated view id or aapt resource id uses.
     */
    public static int generateId() {
        return View.generateViewId();
    }

    /**
     * A random int from min to max, both included.
     */
    public static int generateIntID(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
