package com.library.common.utils;

/**
 * 字节工具类
 */
public class ByteUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * The bytes read as one unsigned big-endian number, e.g. the tempo bytes 07 A1 20 give 500000.
     */
    public static long toReversedDec(byte[] data) {
        long value = 0;
        for (byte b : data) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    /**
     * Two lowercase hex digits per byte, with no separator.
     */
    public static String bytesToHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] chars = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            chars[i * 2] = HEX[(data[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[data[i] & 0x0f];
        }
        return new String(chars);
    }
}
