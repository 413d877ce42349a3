package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup (com.lxj.xpopup): called when the confirm button of a dialog is clicked.
 */
public interface OnConfirmListener {
    void onConfirm();
}
