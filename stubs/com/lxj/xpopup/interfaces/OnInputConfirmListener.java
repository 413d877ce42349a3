package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup (com.lxj.xpopup): receives the text of an input dialog on confirm.
 */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
