package com.renrelia.music.view.custom.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.library.nineoldandroids.animation.ValueAnimator;

/**
 * Slides a hidden top bar back down: drive it with ValueAnimator.ofInt(0, offset). The top margin
 * the view has when this listener is made is the start, and each value is added to it, so the bar
 * ends offset pixels lower. The reverse of HideUpAnimateListener.
 */
public class ShowDownAnimateListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;
    private final int startTopMargin;

    public ShowDownAnimateListener(View view) {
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
        ((ViewGroup.MarginLayoutParams) params).topMargin = startTopMargin + (int) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
