package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for uCrop (com.yalantis.ucrop.UCrop): crops a picture without a cropping screen. start()
 * opens UCropActivity for a result; it writes the source, cut to the aspect ratio when one is given,
 * into the destination and answers REQUEST_CROP with RESULT_OK, or with RESULT_ERROR when it fails.
 * The manifest must declare com.yalantis.ucrop.UCropActivity.
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Bundle mCropOptionsBundle = new Bundle();

    private UCrop(Uri source, Uri destination) {
        mCropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        mCropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        mCropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP);
    }

    private Intent getIntent(Context context) {
        Intent intent = new Intent(context, UCropActivity.class);
        intent.putExtras(mCropOptionsBundle);
        return intent;
    }

    /**
     * The look of the cropping screen. The stand-in has no screen, so they travel with the request
     * unused.
     */
    public static class Options {

        private final Bundle mOptionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return mOptionBundle;
        }

        public void setStatusBarColor(int color) {
            mOptionBundle.putInt("com.yalantis.ucrop.StatusBarColor", color);
        }

        public void setToolbarColor(int color) {
            mOptionBundle.putInt("com.yalantis.ucrop.ToolbarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            mOptionBundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", color);
        }

        public void setRootViewBackgroundColor(int color) {
            mOptionBundle.putInt("com.yalantis.ucrop.UcropRootViewBackgroundColor", color);
        }

        public void setHideBottomControls(boolean hide) {
            mOptionBundle.putBoolean("com.yalantis.ucrop.HideBottomControls", hide);
        }

        public void setFreeStyleCropEnabled(boolean enable) {
            mOptionBundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", enable);
        }
    }
}
