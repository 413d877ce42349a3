/*
 * Adds a text field to the confirm dialog: onCreate sets the hint and the start text with the
 * caret at its end, and confirm passes the typed text to the input listener.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lxj.xpopup.R;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * Stand-in for XPopup (com.lxj.xpopup): a confirm dialog with a text field (id et_input); the
 * confirm listener gets the text typed.
 */
public class InputConfirmPopupView extends ConfirmPopupView {

    CharSequence inputContent;
    OnInputConfirmListener inputConfirmListener;
    EditText et_input;

    public InputConfirmPopupView(Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId != 0 ? bindLayoutId : R.layout._xpopup_center_impl_input_confirm;
    }

    public void setListener(OnInputConfirmListener inputConfirmListener, OnCancelListener cancelListener) {
        this.inputConfirmListener = inputConfirmListener;
        this.cancelListener = cancelListener;
    }

    /**
     * The text the field starts with.
     */
    public void setInputContent(CharSequence inputContent) {
        this.inputContent = inputContent;
    }

    public EditText getEditText() {
        return et_input;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        et_input = findViewById(R.id.et_input);
        if (et_input == null) {
            return;
        }
        if (!TextUtils.isEmpty(hint)) {
            et_input.setHint(hint);
        }
        if (!TextUtils.isEmpty(inputContent)) {
            et_input.setText(inputContent);
            et_input.setSelection(et_input.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_confirm && et_input != null) {
            if (inputConfirmListener != null) {
                inputConfirmListener.onConfirm(et_input.getText().toString());
            }
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        } else {
            super.onClick(v);
        }
    }
}
