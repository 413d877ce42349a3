/*
 * A GridLayoutManager whose item direction comes from a flag rather than the view's layout
 * direction. It overrides the library's protected isLayoutRTL hook to do this.
 */
package com.renrelia.music.view.custom.photospanel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class RtlGridLayoutManager extends GridLayoutManager {
    /**
     * Defaults to right-to-left until setLayoutRTL is called; ItemPanel always calls it.
     */
    boolean isLayoutRTL = true;

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public RtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setLayoutRTL(boolean isLayoutRTL) {
        this.isLayoutRTL = isLayoutRTL;
    }

    /**
     * The grid reads this hook to pick its direction, so the flag here overrides the view's own
     * direction.
     */
    protected boolean isLayoutRTL() {
        return isLayoutRTL;
    }
}
