package com.library.common.encryption;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text: encodeXxxCase for strings (UTF-8), MD5XxxCase for file contents.
 */
public final class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5() {
    }

    /**
     * Null gives null.
     */
    public static String encodeLowerCase(String text) {
        if (text == null) {
            return null;
        }
        return toHex(newDigest().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String encodeUpperCase(String text) {
        String hex = encodeLowerCase(text);
        return hex == null ? null : hex.toUpperCase();
    }

    /**
     * Null when the file is missing or cannot be read, so callers may pass paths that do not exist
     * yet.
     */
    public static String MD5LowerCase(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest digest = newDigest();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return toHex(digest.digest());
    }

    public static String MD5UpperCase(File file) {
        String hex = MD5LowerCase(file);
        return hex == null ? null : hex.toUpperCase();
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
