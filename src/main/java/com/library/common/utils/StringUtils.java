/*
 * Static helpers for text: masking phone, name, ID and card numbers with asterisks, stripping
 * spaces or non-digits, GZIP round-tripping strings, and converting null strings and boxed numbers
 * to defaults. The methods hold no state and stand alone, except that findNo builds on findNoStr,
 * equals builds on isNull, and compress and uncompress form a pair that must be used together. The
 * masking helpers catch any exception and return their input unchanged, so short or null input
 * comes back unmasked.
 */
package com.library.common.utils;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * Keeps the first three characters and everything from index 7, e.g. "12345678901" becomes
     * "123****8901". Input shorter than seven characters makes substring throw, and the catch
     * returns it unmasked; null comes back as null.
     */
    public static String hidePhone(String phone) {
        try {
            return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return phone;
    }

    /**
     * Replaces only the first character: "abcd" gives "*bcd" and a one-letter name gives "*". An
     * empty string throws inside substring and is returned as "".
     */
    public static String hideName(String name) {
        try {
            return "*" + name.substring(1, name.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Keeps four leading characters and everything from index 14, so an 18-character ID keeps its
     * last four and characters 4 to 13 become ten asterisks. Input shorter than 14 characters is
     * returned unmasked.
     */
    public static String hideIDNo(String idno) {
        try {
            return idno.substring(0, 4) + "**********" + idno.substring(14, idno.length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return idno;
    }


    /**
     * Same scheme with a shorter middle: characters 4 to 9 become six asterisks and the rest from
     * index 10 is kept. Input shorter than 10 characters is returned unmasked.
     */
    public static String hideCardIDNo(String idno) {
        try {
            return idno.substring(0, 4) + "******" + idno.substring(10, idno.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idno;
    }

    /**
     * Removes only ASCII spaces, not tabs or other whitespace; null or empty input yields null
     * rather than an empty string.
     */
    public static String replaceSpace(String originStr) {
        String resultStr = null;
        if (!TextUtils.isEmpty(originStr)) {
            try {
                resultStr = originStr.replaceAll(" ", "");
            } catch (Exception e) {
                e.printStackTrace();
                resultStr = null;
            }
        }
        return resultStr;
    }

    /**
     * 判断是否为空字符串
     *
     * @param text
     * @return
     */
    public static boolean isEmptyStr(String text) {
        // True only for the empty string; null gives false, unlike TextUtils.isEmpty.
        return "".equals(text);
    }

    /**
     * 取得string中的全部数字
     *
     * @param str
     * @return
     */
    public static String findNoStr(String str) {
        String resultStr = null;
        if (str != null) {
            // Every non-digit is deleted, so "a1b-2c3" gives "123" and the minus sign of a
            // negative number is lost.
            String regEx = "[^0-9]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            resultStr = m.replaceAll("").trim();

            // Input with no digits gives null instead of "", which findNo relies on.
            if (TextUtils.isEmpty(resultStr)) {
                resultStr = null;
            }
        }

        return resultStr;
    }

    public static int findNo(String str) {
        // Returns -1 when findNoStr finds no digits, and leading zeros are dropped, so "007" gives
        // 7. More digits than an int can hold, such as an 11-digit number, make Integer.valueOf
        // throw NumberFormatException.
        String numStr = findNoStr(str);
        int resultNo = -1;
        if (numStr == null) {
            resultNo = -1;
        } else {
            resultNo = Integer.valueOf(numStr);
        }
        return resultNo;
    }

    /**
     * Joins the arguments in order, skipping null and empty ones: ("a", null, "", "b") gives "ab".
     * No arguments gives ""; only a null array gives null.
     */
    public static String addString(String... vals) {
        if (null != vals) {
            String resultStr = "";
            for (String val : vals) {
                if (!TextUtils.isEmpty(val)) {
                    resultStr += val;
                }
            }
            return resultStr;
        }
        return null;
    }

    /**
     * 隐藏银行卡号
     *
     * @param originStr
     * @return
     */
    public static String hideBankCardNo(String originStr) {
        // Characters from index 4 up to length-4 become asterisks, and a space follows every
        // fourth original character. Example: "1234567890123456" gives "1234 **** **** 3456 " with
        // a trailing space, since 16 is a multiple of 4. A string of eight or fewer characters is
        // only spaced, not masked; null throws.
        int originStrLen = originStr.length();
        StringBuffer sb = new StringBuffer();
        int index = 0;
        while (index < originStrLen) {
            //遍历原始字符串
            if (index >= 4 && index < originStrLen - 4) {
                //中间部分替换为隐藏字符"*"
                sb.append("*");
            } else {
                //前4  ,后4,取其本身不变
                sb.append(originStr.charAt(index));
            }
            index++;
            if (0 == (index % 4)) {
                //每4个字符后加一个空格
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * string 中的转义，转换成\n为文本显示换行
     *
     * @param str
     * @return
     */
    public static final String changeLine(String str) {
        // Turns each literal two-character sequence of backslash and n into a real newline; null
        // and empty input are returned as given.
        String result = str;
        if (TextUtils.isEmpty(str)) {
            return result;
        }
        result = str.replace("\\n", "\n");
        return result;
    }


    /**
     * 压缩工具
     *
     * @param str
     * @return
     * @throws IOException
     */
    public static String compress(String str) throws IOException {
        // Null and empty strings pass through uncompressed.
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        // The text is encoded with the platform default charset. The stream must be closed before
        // the bytes are read out, because close writes the GZIP trailer.
        gzip.write(str.getBytes());
        gzip.close();
        // ISO-8859-1 maps each byte to exactly one char, so the binary GZIP data survives as a
        // String and uncompress can recover the same bytes; the result is not readable text.
        str = out.toString("ISO-8859-1");
        return str;
    }


    /**
     * 解压工具
     *
     * @param str
     * @return
     * @throws IOException
     */
    public static String uncompress(String str) throws IOException {
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reverses compress: ISO-8859-1 turns each char back into its original byte. Input that is
        // not GZIP data makes the GZIPInputStream constructor or read throw an IOException.
        ByteArrayInputStream in = new ByteArrayInputStream(str
                .getBytes("ISO-8859-1"));
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];
        int n;
        // Copies up to 256 bytes at a time until read returns -1 at the end of the stream.
        while ((n = gunzip.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        // Decodes with the platform default charset, matching the getBytes call in compress.
        str = out.toString();
        return str;
    }

    /**
     * 字母大写
     *
     * @param letter
     * @return
     */
    public static String toUpperCase(String letter) {
        // Null gives an empty string; the conversion uses the default locale.
        String value = "";
        if (null != letter) {
            value = letter.toUpperCase();
        }
        return value;
    }

    /**
     * Null becomes "", otherwise the decimal form, e.g. 42 gives "42".
     */
    public static String ifNull(Integer originalString) {
        String afterString = "";
        if (null == originalString) {
            afterString = "";
        } else {
            afterString = String.valueOf(originalString);
        }
        return afterString;
    }

    /**
     * Null becomes 0; the int is boxed again on return.
     */
    public static Integer ifNullInteger(Integer originalString) {
        int afterString = 0;
        if (null == originalString) {
            afterString = 0;
        } else {
            afterString = originalString;
        }
        return afterString;
    }

    /**
     * Uses String.valueOf, so 1.5f gives "1.5"; null gives "".
     */
    public static String ifNull(Float originalString) {
        String afterString = "";
        if (null == originalString) {
            afterString = "";
        } else {
            afterString = String.valueOf(originalString);
        }
        return afterString;
    }

    /**
     * Same as the Float variant; 2.0 gives "2.0".
     */
    public static String ifNull(Double originalString) {
        String afterString = "";

        if (null == originalString) {
            afterString = "";
        } else {
            afterString = String.valueOf(originalString);
        }

        return afterString;
    }

    /**
     * Null becomes 0F; any other value is returned as is.
     */
    public static Float ifNullFloat(Float originalString) {
        Float afterString = 0F;
        if (null == originalString) {
            afterString = 0F;
        } else {
            afterString = originalString;
        }
        return afterString;
    }

    /**
     * Null becomes ""; any other string, including "", is returned unchanged.
     */
    public static String ifNull(String originalString) {
        String afterString = "";
        if (null == originalString) {
            afterString = "";
        } else {
            afterString = originalString;
        }
        return afterString;
    }


    /**
     * True only for null; an empty string counts as not null here.
     */
    public static boolean isNull(String originalString) {
        boolean isNull = false;
        if (null == originalString) {
            isNull = true;
        }
        return isNull;
    }

    /**
     * Two nulls are equal and one null is unequal; otherwise String.equals decides, so case
     * matters.
     */
    public static boolean equals(String source, String second) {
        boolean equals = false;
        if (isNull(source) && isNull(second)) {
            equals = true;
        } else if (isNull(source) || isNull(second)) {
            equals = false;
        } else {
            equals = source.equals(second);
        }
        return equals;
    }

    /**
     * The first argument is the text and the second is a regular expression, so a delimiter such
     * as "." or "|" must be escaped. Null or empty text gives null, not an empty array.
     */
    public static String[] split(String split, String afterString) {
        String[] afterStrings = null;
        if (!TextUtils.isEmpty(split)) {
            afterStrings = split.split(afterString);
        }
        return afterStrings;
    }

    /**
     * Returns the single character at index start as a string. A null source gives "", and a start
     * outside 0 to length-1 throws StringIndexOutOfBoundsException.
     */
    public static String findString(String source, int start) {
        String splitString = "";
        if (null != source) {
            splitString = source.substring(start, start + 1);
        }
        return splitString;
    }

}
