package com.library.common.utils;

import android.graphics.Bitmap;

import com.library.common.persistence.storage.StorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 图片工具类
 */
public class BitmapUtils {

    /**
     * Writes the bitmap to folder/fileName, as JPEG or WEBP when the name says so and as PNG
     * otherwise, and returns the file.
     */
    public static File saveBitmap(Bitmap bitmap, String folder, String fileName) throws IOException {
        File file = new File(StorageManager.mkdirs(folder), fileName);
        String name = fileName.toLowerCase(Locale.ROOT);
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            format = Bitmap.CompressFormat.JPEG;
        } else if (name.endsWith(".webp")) {
            format = Bitmap.CompressFormat.WEBP;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("Could not encode the bitmap to " + file);
            }
        }
        return file;
    }
}
