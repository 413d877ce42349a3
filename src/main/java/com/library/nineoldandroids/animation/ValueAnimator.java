/*
 * Holds one platform ValueAnimator and forwards each call to it. The animator comes from the
 * ofFloat or ofInt factory, or from ObjectAnimator's constructor. platform() hands that same
 * object to the base class, so start, cancel and base listeners act on the animator configured
 * here.
 */
package com.library.nineoldandroids.animation;

import android.animation.TimeInterpolator;

/**
 * Animates a value between the given numbers; read it from an AnimatorUpdateListener.
 */
public class ValueAnimator extends Animator {

    /**
     * Set once in the constructor and shared with subclasses in this package.
     */
    final android.animation.ValueAnimator animator;

    ValueAnimator(android.animation.ValueAnimator animator) {
        this.animator = animator;
    }

    public static ValueAnimator ofFloat(float... values) {
        return new ValueAnimator(android.animation.ValueAnimator.ofFloat(values));
    }

    public static ValueAnimator ofInt(int... values) {
        return new ValueAnimator(android.animation.ValueAnimator.ofInt(values));
    }

    @Override
    android.animation.Animator platform() {
        return animator;
    }

    /**
     * Returns this so calls can chain; ObjectAnimator overrides it to keep its own type in the
     * chain.
     */
    public ValueAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    /**
     * -1 repeats without end.
     */
    public void setRepeatCount(int repeatCount) {
        animator.setRepeatCount(repeatCount);
    }

    /**
     * A Float or an Integer, after the factory used.
     */
    public Object getAnimatedValue() {
        return animator.getAnimatedValue();
    }

    public void addUpdateListener(final AnimatorUpdateListener listener) {
        // The adapter passes this wrapper, not the platform animator, so listeners read the value
        // through getAnimatedValue here.
        animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                listener.onAnimationUpdate(ValueAnimator.this);
            }
        });
    }

    public void removeAllUpdateListeners() {
        animator.removeAllUpdateListeners();
    }

    public interface AnimatorUpdateListener {

        void onAnimationUpdate(ValueAnimator animation);
    }
}
