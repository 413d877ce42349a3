package com.library.common.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of UTF-8 text, on one line. Null gives null.
 */
public class Base64Utils {

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Text that is not Base64 throws IllegalArgumentException.
     */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
