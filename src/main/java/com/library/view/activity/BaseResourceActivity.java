/*
 * Base activity that sets its content view from the layout id returned by onLayout. It records
 * paused and stopped state through the lifecycle callbacks and offers resource lookup helpers.
 * Color and drawable lookups use the theme-aware Resources overloads on newer API levels and the
 * older overloads otherwise.
 */
package com.library.view.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseResourceActivity extends AppCompatActivity {

    /**
     * Set to true in onPause and back to false in onResume.
     */
    boolean isPause;
    /**
     * Set to true in onStop and back to false in onStart.
     */
    boolean isStop;

    @Override
    protected void onStart() {
        super.onStart();
        isStop = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set right after super.onCreate. This means a subclass's onCreate can find
        // views once it has called super.
        setContentView(onLayout());
    }

    /**
     * Returns the layout resource id that onCreate passes to setContentView.
     */
    protected abstract int onLayout();

    protected abstract void onInitComponent();

    public int getColorRes(int res) {
        // VERSION_CODES.M is API 23, the first level with the Theme-taking getColor and
        // getDrawable overloads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getResources().getColor(res, getTheme());
        } else {
            return getResources().getColor(res);
        }
    }

    public Drawable getDrawableRes(int res) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getResources().getDrawable(res, getTheme());
        } else {
            return getResources().getDrawable(res);
        }
    }

    public int getIntRes(int res) {
        return getResources().getInteger(res);
    }

    public String getStringRes(int res) {
        return getResources().getString(res);
    }

    public float getDimensionRes(int res) {
        return getResources().getDimension(res);
    }
    public int getDimensionPixelOffsetRes(int res) {
        return getResources().getDimensionPixelOffset(res);
    }
    public int getDimensionPixelSizeRes(int res) {
        return getResources().getDimensionPixelSize(res);
    }

    public boolean isPause() {
        return isPause;
    }

    public boolean isStop() {
        return isStop;
    }

    /**
     * Returns the activity itself, as a Context.
     */
    public Context getContext() {
        return this;
    }
}
