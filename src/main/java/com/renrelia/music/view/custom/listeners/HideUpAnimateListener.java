package com.renrelia.music.view.custom.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.library.nineoldandroids.animation.ValueAnimator;

/**
 * Slides a top bar up out of sight: drive it with ValueAnimator.ofInt(0, offset). The top margin
 * the view has when this listener is made is the start, and each value is taken off it, so the
 * bar ends offset pixels higher. The view's layout params must be margin params.
 */
public class HideUpAnimateListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;
    private final int startTopMargin;

    public HideUpAnimateListener(View view) {
        this.view = view;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        startTopMargin = params instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) params).topMargin : 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ((ViewGroup.MarginLayoutParams) params).topMargin = startTopMargin - (int) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
