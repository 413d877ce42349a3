package com.renrelia.music.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.library.nineoldandroids.animation.ValueAnimator;
import com.renrelia.music.R;

/**
 * Rings that grow from the centre to the edge and fade while they grow, shown behind the playing
 * disk. start() sets them going without end; stop() ends them and clears the view.
 */
public class RippleView extends View {

    private static final int RIPPLE_COUNT = 3;
    private static final long RIPPLE_DURATION = 3000;
    // Rings start at this share of the largest radius, around the disk's edge.
    private static final float START_RADIUS_RATIO = 0.5f;
    private static final int MAX_ALPHA = 0x99;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    // 0..1 through one ring's life; the other rings follow at even spacing.
    private float progress;

    public RippleView(Context context) {
        super(context);
        init(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.color_view_accent));
    }

    public void start() {
        if (isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(RIPPLE_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(-1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    private boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float startRadius = maxRadius * START_RADIUS_RATIO;
        int color = paint.getColor();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            float fraction = (progress + (float) i / RIPPLE_COUNT) % 1f;
            paint.setAlpha((int) (MAX_ALPHA * (1f - fraction)));
            canvas.drawCircle(cx, cy, startRadius + (maxRadius - startRadius) * fraction, paint);
        }
        paint.setColor(color);
    }

    @Override
    protected void onDetachedFromWindow() {
        // An endless animation would keep running, and keep this view, after it leaves the window.
        stop();
        super.onDetachedFromWindow();
    }
}
