/*
 * Sizes and places children in wrapped rows in two passes that must break lines the same way.
 * onMeasure measures each non-GONE child, counts lines and stops at the first child that would
 * open a line past maxLines. onLayout walks the children again with those sizes, placing the ones
 * on shown lines and collapsing the rest. The layout-params overrides give every child margins, so
 * both passes can cast to MarginLayoutParams.
 */
package com.renrelia.music.view.custom.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right in lines, starting a new line when the next child would pass
 * the right edge. setMaxLines limits the lines shown: children on later lines are hidden (neither
 * laid out nor drawn) until the limit is raised again. Children's margins are kept.
 */
public class HideFlowLayout extends ViewGroup {

    /**
     * Starts unlimited, so until setMaxLines is called every line is shown.
     */
    private int maxLines = Integer.MAX_VALUE;

    public HideFlowLayout(Context context) {
        super(context);
    }

    public HideFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HideFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Values below 1 count as 1.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = Math.max(1, maxLines);
        // The shown line count changes both the height and which children are hidden, so both
        // passes must run again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With no width limit everything fits on one line.
        int lineLimit = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int shownHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Measured against the full width less padding and margins, not the room left on the
            // line, so a child's size never depends on where it lands.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lines == 0 || lineWidth + childWidth > lineLimit && lineWidth > 0) {
                // Children from here on are neither measured nor counted toward the size.
                if (lines >= maxLines) {
                    break;
                }
                shownHeight += lineHeight;
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            maxWidth = Math.max(maxWidth, lineWidth);
        }
        // Closes the last open line: in that example the height is 20 + 30 = 50, or 20 with
        // maxLines 1.
        shownHeight += lineHeight;

        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : resolveSize(shownHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The break rule must match onMeasure's; x - paddingLeft plays the part of lineWidth
        // there.
        int lineLimit = getWidth() - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        // Once set it stays true, so every later child is hidden even if it would fit, matching
        // where onMeasure stopped.
        boolean hidden = false;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (!hidden && (lines == 0 || x - getPaddingLeft() + childWidth > lineLimit && x > getPaddingLeft())) {
                if (lines >= maxLines) {
                    hidden = true;
                } else {
                    if (lines > 0) {
                        y += lineHeight;
                    }
                    lines++;
                    x = getPaddingLeft();
                    lineHeight = 0;
                }
            }
            if (hidden) {
                // Past the last shown line: laid out empty, so it neither draws nor takes taps.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params that fail this go through generateLayoutParams(ViewGroup.LayoutParams) when the
        // child is added, so the casts hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used when a child is added without params, as HideTagFlowLayout does: wrap-content, zero
        // margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
