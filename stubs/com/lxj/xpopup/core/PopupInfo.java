package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Stand-in for XPopup (com.lxj.xpopup): the options an XPopup.Builder collects for one popup.
 * Sizes are in pixels; 0 means "not set".
 */
public class PopupInfo {
    /** The Builder's context: the popup shows in the window of this activity. */
    public Context context;

    public boolean isRequestFocus = true;
    public boolean isLightStatusBar = false;
    public boolean isLightNavigationBar = false;
    public int navigationBarColor = 0;
    public boolean hasShadowBg = true;
    public boolean hasStatusBar = true;
    public boolean hasStatusBarShadow = false;
    public boolean hasNavigationBar = true;

    public PopupAnimation popupAnimation = null;
    public int animationDuration = 200;
    public float borderRadius = 0;
    public int maxWidth = 0;
    public int maxHeight = 0;
    public int popupHeight = 0;
    public int offsetY = 0;

    public boolean isDismissOnTouchOutside = true;
    public boolean isDismissOnBackPressed = true;
    public boolean autoDismiss = true;
    public boolean autoOpenSoftInput = false;
    public boolean isMoveUpToKeyboard = true;

    public boolean isDarkTheme = false;
    public boolean isViewMode = false;
    public boolean isDestroyOnDismiss = false;
    public boolean isCenterHorizontal = false;
    public boolean isClickThrough = false;
    public boolean isTouchThrough = false;
    public boolean enableDrag = true;

    /** Anchor of an attach popup. */
    public View atView = null;
    public PopupPosition popupPosition = null;
    public XPopupCallback xPopupCallback = null;
}
