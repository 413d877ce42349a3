package com.renrelia.music.view.custom.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.library.nineoldandroids.animation.ValueAnimator;

/**
 * Slides a hidden bottom bar back up: drive it with ValueAnimator.ofInt(height, 0). Each value is
 * how far the bar still sits below its place, set as a negative bottom margin; it ends at 0. The
 * reverse of HideDownAnimateListener.
 */
public class ShowUpAnimateListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;

    public ShowUpAnimateListener(View view) {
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
