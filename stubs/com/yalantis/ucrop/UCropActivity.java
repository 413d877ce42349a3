/*
 * Does the whole crop synchronously on the main thread in onCreate, where uCrop lets the user
 * frame the picture and crops in a background task once the user confirms.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Stand-in for uCrop's cropping screen (com.yalantis.ucrop.UCropActivity): shows nothing. It reads the
 * source picture, scaled down to at most 2048 px on its long side and turned upright, cuts its center
 * to the requested aspect ratio, writes it to the destination (PNG, WEBP or JPEG after its extension)
 * and finishes with RESULT_OK, or with UCrop.RESULT_ERROR and the exception under the error extra.
 */
public class UCropActivity extends Activity {

    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float aspectX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float aspectY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        try {
            crop(input, output, aspectX, aspectY);
            // Only the output URI is returned; uCrop's result also holds the cropped width,
            // height, offsets and aspect ratio.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Uri input, Uri output, float aspectX, float aspectY) throws IOException {
        if (input == null || output == null) {
            throw new IOException("Source or destination missing");
        }
        ContentResolver resolver = getContentResolver();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(resolver, input)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            throw new IOException("Not a picture: " + input);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(resolver, input)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode: " + input);
        }
        int degrees = 0;
        try (InputStream in = open(resolver, input)) {
            degrees = new ExifInterface(in).getRotationDegrees();
        } catch (IOException e) {
            // No readable EXIF data: the picture is taken as upright.
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int x = 0;
        int y = 0;
        if (aspectX > 0 && aspectY > 0) {
            // The ratio applies to the upright picture, so a quarter turn swaps it.
            float ratio = degrees % 180 == 0 ? aspectX / aspectY : aspectY / aspectX;
            if (width > height * ratio) {
                int cropWidth = Math.max(1, Math.round(height * ratio));
                x = (width - cropWidth) / 2;
                width = cropWidth;
            } else {
                int cropHeight = Math.max(1, Math.round(width / ratio));
                y = (height - cropHeight) / 2;
                height = cropHeight;
            }
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap result = Bitmap.createBitmap(bitmap, x, y, width, height, matrix, true);

        String path = String.valueOf(output.getPath()).toLowerCase(Locale.US);
        // uCrop takes the format from its options, JPEG unless set, and not from the destination's
        // extension.
        Bitmap.CompressFormat format = path.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : path.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = openOutput(resolver, output)) {
            if (!result.compress(format, 90, out)) {
                throw new IOException("Cannot write: " + output);
            }
        } finally {
            if (result != bitmap) {
                result.recycle();
            }
            bitmap.recycle();
        }
    }

    private static InputStream open(ContentResolver resolver, Uri uri) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open: " + uri);
        }
        return in;
    }

    private static OutputStream openOutput(ContentResolver resolver, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            File folder = file.getParentFile();
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot create folder: " + folder);
            }
            return new FileOutputStream(file);
        }
        OutputStream out = resolver.openOutputStream(uri);
        if (out == null) {
            throw new IOException("Cannot open: " + uri);
        }
        return out;
    }
}
