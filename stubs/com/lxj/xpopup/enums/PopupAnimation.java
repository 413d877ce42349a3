package com.lxj.xpopup.enums;

/**
 * Stand-in for XPopup (com.lxj.xpopup): the show/dismiss animation a Builder may name. The
 * stand-in shows and dismisses at once, so the value is only stored.
 */
public enum PopupAnimation {
    ScaleAlphaFromCenter
}
