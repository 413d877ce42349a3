package com.renrelia.music.view.custom.listeners;

import android.view.View;

import com.library.nineoldandroids.animation.ValueAnimator;

/**
 * Fades a view out: drive it with ValueAnimator.ofFloat(1, 0). Each value becomes the view's
 * alpha, and at 0 the view turns INVISIBLE so it no longer takes touches.
 */
public class FadeOutAnimateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;

    public FadeOutAnimateUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        view.setAlpha(alpha);
        if (alpha <= 0f) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
