package com.renrelia.music.view.custom.listeners;

import android.view.View;

import com.library.nineoldandroids.animation.ValueAnimator;

/**
 * Fades a view in: drive it with ValueAnimator.ofFloat(0, 1). The view is made VISIBLE on the
 * first value and each value becomes its alpha.
 */
public class FadeInAnimateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final View view;

    public FadeInAnimateUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        view.setAlpha(alpha);
    }
}
