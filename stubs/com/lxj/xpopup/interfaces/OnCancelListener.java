package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup (com.lxj.xpopup): called when the cancel button of a dialog is clicked.
 */
public interface OnCancelListener {
    void onCancel();
}
