package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/**
 * Stand-in for XPopup (com.lxj.xpopup): a popup at a fixed place in the window: offsetY from
 * the top, at the left edge or centred (isCenterHorizontal).
 */
public class PositionPopupView extends BasePopupView {

    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected void doMeasure() {
        super.doMeasure();
        LayoutParams params = (LayoutParams) popupContainer.getLayoutParams();
        params.gravity = Gravity.TOP | (popupInfo.isCenterHorizontal ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
        params.topMargin = popupInfo.offsetY;
        popupContainer.setLayoutParams(params);
    }
}
