package com.renrelia.music.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off with setNoScroll(true); pages then change only
 * through setCurrentItem, and touches go to the page's own views.
 */
public class NoScrollHorizontalViewPager extends ViewPager {

    private boolean noScroll = false;

    public NoScrollHorizontalViewPager(Context context) {
        super(context);
    }

    public NoScrollHorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
