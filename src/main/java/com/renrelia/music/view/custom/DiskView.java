/*
 * Builds a record-style disk from three centred circular images stacked as disk, ring and cover,
 * each taken from a styleable drawable attribute, and spins the whole view. start creates a
 * looping 360-degree rotation from the current angle. stop, or detaching from the window, cancels
 * it and leaves the view at the angle it had reached.
 */
package com.renrelia.music.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.library.nineoldandroids.animation.ValueAnimator;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.roundview.ICircleImageView;

import net.csdn.roundview.CircleImageView;

/**
 * @功能：整个歌曲的盘
 */
public class DiskView extends RelativeLayout {
    CircleImageView ringImageView;//边缘的圆环
    CircleImageView diskImageView;//盘
    ICircleImageView coverImageView;//封面
    Drawable ringDrawable;
    Drawable diskDrawable;
    Drawable coverDrawable;
    /**
     * Pixel size used for both the width and height of the cover; -1 means the attribute was not
     * set, and the cover then wraps its content.
     */
    int coverRadius;//封面部分的图标大小

    public DiskView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DiskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DiskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by position: 0 is the cover size, 1 the cover, 2 the disk and 3 the
        // ring.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DiskView);
        ringDrawable = ta.getDrawable(3);
        diskDrawable = ta.getDrawable(2);
        coverDrawable = ta.getDrawable(1);
        coverRadius = ta.getDimensionPixelSize(0, -1);
        ta.recycle();
        diskImageView = new CircleImageView(context);
        ringImageView = new CircleImageView(context);
        coverImageView = new ICircleImageView(context);
        coverImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        //item设置
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams ringLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ringLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams coverLayoutParams = new LayoutParams(
                coverRadius == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : coverRadius,
                coverRadius == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : coverRadius);
        coverLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        diskImageView.setLayoutParams(layoutParams);
        ringImageView.setLayoutParams(ringLayoutParams);
        coverImageView.setLayoutParams(coverLayoutParams);
        // The add order sets the stacking: the disk is drawn first, the ring above it and the
        // cover on top.
        addView(diskImageView);
        addView(ringImageView);
        addView(coverImageView);

        diskImageView.setImageDrawable(diskDrawable);
        ringImageView.setImageDrawable(ringDrawable);
        coverImageView.setImageDrawable(coverDrawable);
    }

    ValueAnimator animator;
    LinearInterpolator linearInterpolator = new LinearInterpolator();

    public void start() {
        // Starting from getRotation() means a stopped disk resumes from its current angle; for
        // example, from 90 it runs to 450 over 12 seconds.
        animator = ValueAnimator.ofFloat(getRotation(), getRotation() + 360).setDuration(12000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                DiskView.this.setRotation(value);
            }
        });
        animator.setInterpolator(linearInterpolator);
        // A repeat count of -1 loops without end, so the animator runs until stop or detachment
        // cancels it.
        animator.setRepeatCount(-1);
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            // Once its listener is removed, the animator no longer sets this view's rotation, so
            // the disk keeps its last angle.
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    public boolean isRunning() {
        if (animator != null) {
            return animator.isRunning();
        }
        return false;
    }

    public ICircleImageView getCover() {
        return coverImageView;
    }

    public CircleImageView getDisk() {
        return diskImageView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps the looping animator from running after the view leaves the
        // window.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
