package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

import com.lxj.xpopup.R;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Stand-in for XPopup (com.lxj.xpopup): a popup centred in the window, at most 80% of the app
 * width unless the Builder sets maxWidth.
 */
public class CenterPopupView extends BasePopupView {

    protected FrameLayout centerPopupContainer;
    /** A layout chosen by the caller instead of the popup's own; 0 for the default. */
    protected int bindLayoutId;

    public CenterPopupView(Context context) {
        super(context);
        centerPopupContainer = popupContainer;
    }

    @Override
    protected int getMaxWidth() {
        return popupInfo.maxWidth != 0 ? popupInfo.maxWidth : (int) (XPopupUtils.getAppWidth(getContext()) * 0.8f);
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        centerPopupContainer.setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color._xpopup_dark_bg), popupInfo.borderRadius));
    }

    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        centerPopupContainer.setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color._xpopup_light_bg), popupInfo.borderRadius));
    }
}
