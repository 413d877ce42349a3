package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for XPopup (com.lxj.xpopup): the hooks a popup fires during its life.
 */
public interface XPopupCallback {
    /** After onCreate(), once per popup instance. */
    void onCreated(BasePopupView popupView);

    /** Before each show. */
    void beforeShow(BasePopupView popupView);

    /** After each show. */
    void onShow(BasePopupView popupView);

    /** After the popup has been removed. */
    void onDismiss(BasePopupView popupView);

    /** Before the popup is removed. */
    void beforeDismiss(BasePopupView popupView);

    /** Back key pressed while shown; true when handled here. */
    boolean onBackPressed(BasePopupView popupView);

    /** The soft keyboard height changed (0 when hidden). */
    void onKeyBoardStateChanged(BasePopupView popupView, int height);

    /** A draggable popup was dragged. */
    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);

    /** The user touched outside the popup content. */
    void onClickOutside(BasePopupView popupView);
}
