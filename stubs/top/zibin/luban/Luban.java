package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Stand-in for Luban (top.zibin.luban.Luban): compresses a picture synchronously. A file no larger
 * than ignoreBy KB is returned as it is. Any other is decoded scaled down to at most 1280 px on its
 * long side, turned upright by its EXIF orientation and written as a JPEG (a PNG when focusAlpha is
 * set and the picture has alpha) into the target folder.
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    /**
     * Real Luban writes at quality 60; this stub uses 75, so its JPEGs come out larger. PNG output
     * ignores the value either way.
     */
    private static final int JPEG_QUALITY = 75;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context mContext;
        private final List<String> mPaths = new ArrayList<>();
        private String mTargetDir;
        private boolean mFocusAlpha;
        private int mIgnoreBy = 100;

        Builder(Context context) {
            mContext = context;
        }

        /**
         * Records the path; get(path) compresses the path it is handed.
         */
        public Builder load(String path) {
            mPaths.add(path);
            return this;
        }

        /**
         * The folder for compressed files; the app's cache folder when not set.
         */
        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            mFocusAlpha = focusAlpha;
            return this;
        }

        /**
         * Files up to this size in KB are not compressed.
         */
        public Builder ignoreBy(int size) {
            mIgnoreBy = size;
            return this;
        }

        public File get(String path) throws IOException {
            File source = new File(path);
            if (!source.isFile()) {
                throw new IOException("No such picture: " + path);
            }
            if (source.length() <= mIgnoreBy * 1024L) {
                return source;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            if (longSide <= 0) {
                throw new IOException("Not a picture: " + path);
            }
            int sampleSize = 1;
            while (longSide / (sampleSize * 2) >= MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode: " + path);
            }

            Matrix matrix = new Matrix();
            int decodedLong = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (decodedLong > MAX_SIDE) {
                float scale = MAX_SIDE / (float) decodedLong;
                matrix.postScale(scale, scale);
            }
            int degrees = orientationDegrees(path);
            if (degrees != 0) {
                matrix.postRotate(degrees);
            }
            if (!matrix.isIdentity()) {
                Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (transformed != bitmap) {
                    bitmap.recycle();
                    bitmap = transformed;
                }
            }

            // Real Luban picks PNG whenever focusAlpha is set, whatever the picture; this stub
            // also requires the decoded bitmap to have alpha.
            boolean png = mFocusAlpha && bitmap.hasAlpha();
            // When no target is set, real Luban writes into a luban_disk_cache subfolder of the
            // cache folder; this stub writes straight into the cache folder.
            File folder = TextUtils.isEmpty(mTargetDir) ? mContext.getCacheDir() : new File(mTargetDir);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                bitmap.recycle();
                throw new IOException("Cannot create folder: " + folder);
            }
            File target = new File(folder, String.format(Locale.US, "%d%04d%s",
                    System.currentTimeMillis(), new Random().nextInt(10000), png ? ".png" : ".jpg"));
            OutputStream out = new FileOutputStream(target);
            try {
                if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                    throw new IOException("Cannot write: " + target);
                }
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }

        private static int orientationDegrees(String path) {
            try {
                int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }
    }
}
