package com.renrelia.music.view.custom.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.library.nineoldandroids.animation.ValueAnimator;

/**
 * Slides a bottom bar down out of sight: drive it with ValueAnimator.ofInt(0, height). Each value
 * is how far the bar sits below its place, set as a negative bottom margin, so a bar aligned to
 * its parent's bottom ends just below it.
 */
public class HideDownAnimateListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;

    public HideDownAnimateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ((ViewGroup.MarginLayoutParams) params).bottomMargin = -(int) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
