package com.lxj.xpopup.enums;

/**
 * Stand-in for XPopup (com.lxj.xpopup): which side of its anchor an attach popup opens on.
 */
public enum PopupPosition {
    Top, Bottom
}
