package net.csdn.roundview.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.csdn.roundview.R;

/**
 * Stand-in for RoundView (net.csdn.roundview.core.RoundHelperImpl): clips the view to a rounded
 * rectangle or a circle and strokes its border. preDraw opens a layer; drawPath clears everything
 * outside the shape, closes the layer and draws the border in the color for the view's state.
 */
public class RoundHelperImpl implements RoundHelper {

    protected View mView;
    protected float mDensity = 1f;

    /** Corner radii in px, as Path.addRoundRect takes them: top-left, top-right, bottom-right, bottom-left. */
    protected final float[] mRadii = new float[8];
    protected float mStrokeWidth;
    protected ColorStateList mStrokeColor = ColorStateList.valueOf(0);
    protected boolean mCircle;

    protected int mWidth;
    protected int mHeight;
    protected final RectF mRect = new RectF();
    protected final RectF mLayerRect = new RectF();
    protected int mLayerSaveCount;
    protected final Path mClipPath = new Path();
    protected final Path mStrokePath = new Path();
    protected final Paint mClipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundHelperImpl() {
        mClipPaint.setStyle(Paint.Style.FILL);
        mClipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mStrokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void init(Context context, AttributeSet attrs, View view) {
        mView = view;
        mDensity = context.getResources().getDisplayMetrics().density;
        // A view group without a background skips draw(), which does the rounding.
        view.setWillNotDraw(false);
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        float radius = a.getDimension(R.styleable.RoundView_rv_radius, 0);
        setCorner(0, a.getDimension(R.styleable.RoundView_rv_radius_top_left, radius));
        setCorner(1, a.getDimension(R.styleable.RoundView_rv_radius_top_right, radius));
        setCorner(2, a.getDimension(R.styleable.RoundView_rv_radius_bottom_right, radius));
        setCorner(3, a.getDimension(R.styleable.RoundView_rv_radius_bottom_left, radius));
        mStrokeWidth = a.getDimension(R.styleable.RoundView_rv_stroke_width, 0);
        ColorStateList strokeColor = a.getColorStateList(R.styleable.RoundView_rv_stroke_color);
        if (strokeColor != null) {
            mStrokeColor = strokeColor;
        }
        mCircle = a.getBoolean(R.styleable.RoundView_rv_circle, false);
        a.recycle();
    }

    /** Corner 0 is top-left, then clockwise; the radius is in px. */
    private void setCorner(int corner, float radiusPx) {
        mRadii[corner * 2] = radiusPx;
        mRadii[corner * 2 + 1] = radiusPx;
    }

    private float px(float dp) {
        return dp * mDensity;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        mWidth = width;
        mHeight = height;
        buildPaths();
    }

    protected void buildPaths() {
        mRect.set(0, 0, mWidth, mHeight);
        mClipPath.reset();
        mStrokePath.reset();
        float inset = mStrokeWidth / 2f;
        RectF strokeRect = new RectF(inset, inset, mWidth - inset, mHeight - inset);
        if (mCircle) {
            float radius = Math.min(mWidth, mHeight) / 2f;
            mClipPath.addCircle(mWidth / 2f, mHeight / 2f, radius, Path.Direction.CW);
            mStrokePath.addCircle(mWidth / 2f, mHeight / 2f, radius - inset, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
            float[] strokeRadii = new float[8];
            for (int i = 0; i < 8; i++) {
                strokeRadii[i] = Math.max(0, mRadii[i] - inset);
            }
            mStrokePath.addRoundRect(strokeRect, strokeRadii, Path.Direction.CW);
        }
        // Filled outside the shape: that is the part cleared from the layer.
        mClipPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    private void update() {
        buildPaths();
        if (mView != null) {
            mView.invalidate();
        }
    }

    private float scrollX() {
        return mView == null ? 0 : mView.getScrollX();
    }

    private float scrollY() {
        return mView == null ? 0 : mView.getScrollY();
    }

    /**
     * The canvas of a scrolled view is shifted by its scroll, so the shape is shifted back with it.
     */
    @Override
    public void preDraw(Canvas canvas) {
        mLayerRect.set(mRect);
        mLayerRect.offset(scrollX(), scrollY());
        mLayerSaveCount = canvas.saveLayer(mLayerRect, null);
    }

    @Override
    public void drawPath(Canvas canvas, int[] drawableState) {
        canvas.save();
        canvas.translate(scrollX(), scrollY());
        canvas.drawPath(mClipPath, mClipPaint);
        canvas.restoreToCount(mLayerSaveCount);
        if (mStrokeWidth > 0) {
            mStrokePaint.setStrokeWidth(mStrokeWidth);
            mStrokePaint.setColor(mStrokeColor.getColorForState(drawableState, mStrokeColor.getDefaultColor()));
            canvas.save();
            canvas.translate(scrollX(), scrollY());
            canvas.drawPath(mStrokePath, mStrokePaint);
            canvas.restore();
        }
    }

    @Override
    public void setCircle(boolean isCircle) {
        mCircle = isCircle;
        update();
    }

    @Override
    public void setRadius(float radius) {
        for (int i = 0; i < 4; i++) {
            setCorner(i, px(radius));
        }
        update();
    }

    @Override
    public void setRadius(float radius_left, float radius_top, float radius_right, float radius_bottom) {
        setCorner(0, px(radius_left));
        setCorner(1, px(radius_top));
        setCorner(2, px(radius_right));
        setCorner(3, px(radius_bottom));
        update();
    }

    @Override
    public void setRadiusLeft(float radius_left) {
        setCorner(0, px(radius_left));
        setCorner(3, px(radius_left));
        update();
    }

    @Override
    public void setRadiusRight(float radius_right) {
        setCorner(1, px(radius_right));
        setCorner(2, px(radius_right));
        update();
    }

    @Override
    public void setRadiusTop(float radius_top) {
        setCorner(0, px(radius_top));
        setCorner(1, px(radius_top));
        update();
    }

    @Override
    public void setRadiusBottom(float radius_bottom) {
        setCorner(2, px(radius_bottom));
        setCorner(3, px(radius_bottom));
        update();
    }

    @Override
    public void setRadiusTopLeft(float radius_top_left) {
        setCorner(0, px(radius_top_left));
        update();
    }

    @Override
    public void setRadiusTopRight(float radius_top_right) {
        setCorner(1, px(radius_top_right));
        update();
    }

    @Override
    public void setRadiusBottomLeft(float radius_bottom_left) {
        setCorner(3, px(radius_bottom_left));
        update();
    }

    @Override
    public void setRadiusBottomRight(float radius_bottom_right) {
        setCorner(2, px(radius_bottom_right));
        update();
    }

    @Override
    public void setStrokeWidth(float stroke_width) {
        mStrokeWidth = px(stroke_width);
        update();
    }

    @Override
    public void setStrokeColor(int stroke_color) {
        mStrokeColor = ColorStateList.valueOf(stroke_color);
        update();
    }

    @Override
    public void setStrokeWidthColor(float stroke_width, int stroke_color) {
        mStrokeWidth = px(stroke_width);
        mStrokeColor = ColorStateList.valueOf(stroke_color);
        update();
    }
}
