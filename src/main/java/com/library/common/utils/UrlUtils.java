/*
 * Splits a URL string at its question mark, either reading the query into a map of parameters or
 * keeping only the part before the query, and decodes percent-encoded text as UTF-8.
 */
package com.library.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析URL地址的工具
 */
public class UrlUtils {

    /**
     * Escaped because String.split takes a regular expression, in which a bare ? is a quantifier.
     */
    public static final String SYMBOL_QUESTION_MARK = "\\?";
    public static final String SYMBOL_AND_MARK = "&";
    public static final String SYMBOL_EQUALS_MARK = "=";

    /**
     * Needs exactly one ? with text after it: "p?a=1&b" gives {a=1, b=""}, while "p?" or "p?a?b"
     * give null. Values are not decoded, a pair like "a=1=2" is dropped, and a repeated key keeps
     * its last value.
     */
    public static Map<String, String> getParams(String url) {
        if (null != url) {
            String[] params = url.split(SYMBOL_QUESTION_MARK);
            if (2 != params.length) {
                return null;
            }
            String[] paramGroups = params[1].split(SYMBOL_AND_MARK);
            Map<String, String> paramsMap = new HashMap();
            for (String group : paramGroups) {
                String[] keyV = group.split(SYMBOL_EQUALS_MARK);
                if (keyV.length == 1) {
                    paramsMap.put(keyV[0], "");
                }
                if (keyV.length == 2) {
                    paramsMap.put(keyV[0], keyV[1]);
                }
            }
            return paramsMap;
        }
        return null;
    }

    public static String getHostPortPath(String url) {
        if (null != url) {
            try {
                String[] paramGroups = url.split(SYMBOL_QUESTION_MARK);
                url = paramGroups[0];
            } catch (Exception e) {
            }
            return url;
        }
        return null;
    }

    /**
     * Turns %XX sequences into UTF-8 characters and + into a space; null is returned only if UTF-8
     * is reported as unsupported.
     */
    public static final String UrlDecode(String originUrl) {
        try {
            return URLDecoder.decode(originUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
