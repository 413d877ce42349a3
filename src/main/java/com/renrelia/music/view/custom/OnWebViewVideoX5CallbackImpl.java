package com.renrelia.music.view.custom;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * Shows a web page's full-screen video view over the whole activity: the view goes into a black
 * container added to the window's decor view, and the window goes full screen until the view is
 * hidden again.
 */
public class OnWebViewVideoX5CallbackImpl implements IWebViewX5.OnWebViewVideoCallback {

    private final Activity activity;
    private FrameLayout fullScreenContainer;
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private View loadingProgressView;
    // Whether the window was already full screen before the video, so hiding keeps it that way.
    private boolean wasFullScreen;

    public OnWebViewVideoX5CallbackImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isShow() {
        return customView != null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingProgressView == null) {
            FrameLayout frame = new FrameLayout(activity);
            ProgressBar progressBar = new ProgressBar(activity);
            frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingProgressView = frame;
        }
        return loadingProgressView;
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // A second view while one is shown is refused, as the page expects.
        if (customView != null) {
            if (callback != null) {
                callback.onCustomViewHidden();
            }
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        fullScreenContainer = new FrameLayout(activity);
        fullScreenContainer.setBackgroundColor(Color.BLACK);
        fullScreenContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(fullScreenContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        customView = view;
        customViewCallback = callback;
        wasFullScreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        fullScreenContainer.removeAllViews();
        decor.removeView(fullScreenContainer);
        fullScreenContainer = null;
        customView = null;
        if (!wasFullScreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Cleared before the call, since the page may show or hide a view again from it.
        IX5WebChromeClient.CustomViewCallback callback = customViewCallback;
        customViewCallback = null;
        if (callback != null) {
            callback.onCustomViewHidden();
        }
    }
}
