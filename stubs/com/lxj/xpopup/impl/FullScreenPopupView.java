package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for XPopup (com.lxj.xpopup): a popup that fills the whole window.
 */
public class FullScreenPopupView extends BasePopupView {

    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected void doMeasure() {
        getPopupContentView().setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
