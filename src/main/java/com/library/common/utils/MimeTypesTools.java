package com.library.common.utils;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.net.URLConnection;
import java.util.Locale;

/**
 * 文件类型工具
 */
public class MimeTypesTools {

    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    /**
     * MIME type from the file name's suffix: the platform table first, then the JVM's; unknown
     * suffixes give application/octet-stream.
     */
    public static String getMimeType(Context context, String fileName) {
        String suffix = FileUtils.getSuffix(fileName);
        String mimeType = null;
        if (suffix.length() > 1) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.substring(1).toLowerCase(Locale.ROOT));
        }
        if (mimeType == null) {
            mimeType = URLConnection.guessContentTypeFromName(fileName);
        }
        return mimeType != null ? mimeType : DEFAULT_MIME_TYPE;
    }
}
