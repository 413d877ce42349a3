/*
 * Draws only a track and a round thumb, with none of IndicatorSeekBar's indicator bubble, tick
 * marks or tick texts, and reads only the range, progress and three color attributes, so any other
 * isb_ attribute in a layout has no effect here.
 */
package com.warkiz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Stand-in for IndicatorSeekBar (com.warkiz.widget.IndicatorSeekBar): a horizontal seek bar from min
 * to max. The played part of the track is drawn in mProgressTrackColor, the rest in the background
 * color. Every change of progress, by touch or by setProgress, is reported through onSeeking; a drag
 * is framed by onStartTrackingTouch and onStopTrackingTouch.
 */
public class IndicatorSeekBar extends View {

    private float mMin;
    private float mMax = 100f;
    private float mProgress;

    /** Written by reflection from outside, and read on every draw. */
    private int mProgressTrackColor = 0xffff4081;
    private int mBackgroundTrackColor = 0xffd7d7d7;
    private int mThumbColor = 0xffff4081;
    private boolean mThumbColorSet;

    private final float mTrackSize;
    private final float mThumbRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnSeekChangeListener mListener;
    private boolean mTracking;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mTrackSize = 2 * density;
        mThumbRadius = 7 * density;
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorSeekBar, defStyleAttr, 0);
            mMin = a.getFloat(R.styleable.IndicatorSeekBar_isb_min, mMin);
            mMax = a.getFloat(R.styleable.IndicatorSeekBar_isb_max, mMax);
            mProgress = a.getFloat(R.styleable.IndicatorSeekBar_isb_progress, mMin);
            mProgressTrackColor = a.getColor(R.styleable.IndicatorSeekBar_isb_track_progress_color, mProgressTrackColor);
            mBackgroundTrackColor = a.getColor(R.styleable.IndicatorSeekBar_isb_track_background_color, mBackgroundTrackColor);
            mThumbColorSet = a.hasValue(R.styleable.IndicatorSeekBar_isb_thumb_color);
            mThumbColor = a.getColor(R.styleable.IndicatorSeekBar_isb_thumb_color, mThumbColor);
            a.recycle();
        }
        mProgress = clamp(mProgress);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    /**
     * Sets the upper end of the range; a progress above it is brought down to it.
     */
    public void setMax(float max) {
        mMax = max;
        updateProgress(mProgress, false);
        invalidate();
    }

    public void setProgress(float progress) {
        updateProgress(progress, false);
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    private float clamp(float progress) {
        if (mMax <= mMin) {
            return mMin;
        }
        return Math.max(mMin, Math.min(mMax, progress));
    }

    private void updateProgress(float progress, boolean fromUser) {
        float value = clamp(progress);
        if (fromUser) {
            value = Math.round(value);
        }
        if (value == mProgress) {
            return;
        }
        mProgress = value;
        invalidate();
        if (mListener != null) {
            // Only seekBar and progress are filled; IndicatorSeekBar's SeekParams also reports
            // fromUser, progressFloat, thumbPosition and tickText, which listeners of this stub
            // cannot read.
            SeekParams params = new SeekParams(this);
            params.progress = getProgress();
            mListener.onSeeking(params);
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float progressX() {
        float range = mMax - mMin;
        float fraction = range <= 0 ? 0 : (mProgress - mMin) / range;
        return trackLeft() + (trackRight() - trackLeft()) * fraction;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(mThumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x = progressX();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mTrackSize);
        mPaint.setColor(mBackgroundTrackColor);
        canvas.drawLine(x, centerY, trackRight(), centerY, mPaint);
        mPaint.setColor(mProgressTrackColor);
        canvas.drawLine(trackLeft(), centerY, x, centerY, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // Without a thumb color of its own, the thumb follows the played track.
        mPaint.setColor(mThumbColorSet ? mThumbColor : mProgressTrackColor);
        canvas.drawCircle(x, centerY, mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setTracking(true);
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                seekTo(event.getX());
                setTracking(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setTracking(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void seekTo(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0 : (x - trackLeft()) / width;
        updateProgress(mMin + (mMax - mMin) * fraction, true);
    }

    private void setTracking(boolean tracking) {
        if (mTracking == tracking) {
            return;
        }
        mTracking = tracking;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(tracking);
        }
        if (mListener != null) {
            if (tracking) {
                mListener.onStartTrackingTouch(this);
            } else {
                mListener.onStopTrackingTouch(this);
            }
        }
    }
}
