package com.renrelia.music.view.custom.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A HideFlowLayout whose tags come from a HideTagAdapter. Setting an adapter replaces all tags;
 * the adapter's views handle their own taps.
 */
public class HideTagFlowLayout extends HideFlowLayout {

    public HideTagFlowLayout(Context context) {
        super(context);
    }

    public HideTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HideTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(HideTagAdapter<?> adapter) {
        removeAllViews();
        if (adapter != null) {
            addTags(adapter);
        }
    }

    private <T> void addTags(HideTagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
