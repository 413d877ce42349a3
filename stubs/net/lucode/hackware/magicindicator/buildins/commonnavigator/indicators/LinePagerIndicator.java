/*
 * setMode stores any value here, and update ignores the mode, so the line always spans the whole
 * title; the library's setMode throws IllegalArgumentException for a mode it does not support, and
 * it draws its wrap-content and exact modes differently.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator):
 * a rounded line along the bottom of the selected title. It slides and changes color between two
 * titles while the pager scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole width of the title. */
    public static final int MODE_MATCH_EDGE = 0;

    private int mMode = MODE_MATCH_EDGE;
    private final float mLineHeight;
    private float mRoundRadius;
    private List<Integer> mColors = new ArrayList<>();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<PositionData> mPositions = new ArrayList<>();

    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        update();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        update();
    }

    @Override
    public void onPageSelected(int position) {
        // A selection without scrolling (no scroll events follow) must move the line too.
        if (mPositionOffset == 0f) {
            mPosition = position;
            update();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
        update();
    }

    private void update() {
        if (mPositions.isEmpty()) {
            return;
        }
        int last = mPositions.size() - 1;
        PositionData current = mPositions.get(Math.max(0, Math.min(mPosition, last)));
        PositionData next = mPositions.get(Math.max(0, Math.min(mPosition + 1, last)));
        float left = current.mLeft + (next.mLeft - current.mLeft) * mPositionOffset;
        float right = current.mRight + (next.mRight - current.mRight) * mPositionOffset;
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        if (!mColors.isEmpty()) {
            int currentColor = mColors.get(Math.abs(mPosition) % mColors.size());
            int nextColor = mColors.get(Math.abs(mPosition + 1) % mColors.size());
            mPaint.setColor(ArgbEvaluatorHolder.eval(mPositionOffset, currentColor, nextColor));
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no colors set, this stub draws nothing; the library draws the line anyway, in the
        // paint's default color.
        if (mPositions.isEmpty() || mColors.isEmpty()) {
            return;
        }
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
