/*
 * Unlike the library's bottom popup, which slides up from the edge, this stub only pins the
 * container bottom-centre, so it appears without any motion.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import com.lxj.xpopup.R;

/**
 * Stand-in for XPopup (com.lxj.xpopup): a popup along the bottom edge of the window, full width
 * unless a popup width is given. Drag-to-close (enableDrag) is not simulated.
 */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void doMeasure() {
        super.doMeasure();
        LayoutParams params = (LayoutParams) popupContainer.getLayoutParams();
        if (getPopupWidth() <= 0) {
            params.width = LayoutParams.MATCH_PARENT;
        }
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        popupContainer.setLayoutParams(params);
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        popupContainer.setBackground(topRounded(getResources().getColor(R.color._xpopup_dark_bg)));
    }

    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        popupContainer.setBackground(topRounded(getResources().getColor(R.color._xpopup_light_bg)));
    }

    private GradientDrawable topRounded(int color) {
        float r = popupInfo.borderRadius;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        return drawable;
    }
}
