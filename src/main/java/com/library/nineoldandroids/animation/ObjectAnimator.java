package com.library.nineoldandroids.animation;

/**
 * Animates a property of a target object, set through its setter (e.g. "alpha" calls setAlpha).
 */
public final class ObjectAnimator extends ValueAnimator {

    private ObjectAnimator(android.animation.ObjectAnimator animator) {
        super(animator);
    }

    public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
        return new ObjectAnimator(android.animation.ObjectAnimator.ofFloat(target, propertyName, values));
    }

    @Override
    public ObjectAnimator setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }
}
