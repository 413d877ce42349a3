package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup (com.lxj.xpopup): the frame that holds a popup's content. It never grows
 * past maxWidth / maxHeight (0 = no limit).
 */
class PopupLayout extends FrameLayout {
    int maxWidth;
    int maxHeight;

    PopupLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(widthMeasureSpec, maxWidth), limit(heightMeasureSpec, maxHeight));
    }

    private static int limit(int measureSpec, int max) {
        if (max <= 0) {
            return measureSpec;
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return size > max ? MeasureSpec.makeMeasureSpec(max, mode) : measureSpec;
    }
}
