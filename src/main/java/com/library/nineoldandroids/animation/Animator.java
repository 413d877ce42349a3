/*
 * Forwards start, cancel, isRunning and listener registration to the platform animator that each
 * subclass returns from platform(), so a subclass only has to supply that one object. addListener
 * wraps the caller's listener in a platform listener whose four callbacks all pass this wrapper
 * on.
 */
package com.library.nineoldandroids.animation;

/**
 * Base of the animators in this package, each a thin wrapper over its android.animation
 * counterpart. Listeners receive the wrapper, not the platform animator.
 */
public abstract class Animator {

    /**
     * Package-private and abstract, so only subclasses inside this package can supply the
     * animator; ValueAnimator returns its wrapped field.
     */
    abstract android.animation.Animator platform();

    public void start() {
        platform().start();
    }

    public void cancel() {
        platform().cancel();
    }

    public boolean isRunning() {
        return platform().isRunning();
    }

    public void addListener(final AnimatorListener listener) {
        // Each call registers a new adapter, so adding the same listener twice makes its callbacks
        // fire twice.
        platform().addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                listener.onAnimationStart(Animator.this);
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                listener.onAnimationEnd(Animator.this);
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                listener.onAnimationCancel(Animator.this);
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                listener.onAnimationRepeat(Animator.this);
            }
        });
    }

    public interface AnimatorListener {

        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }
}
