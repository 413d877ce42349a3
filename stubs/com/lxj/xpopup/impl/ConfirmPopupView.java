/*
 * onCreate looks up the four texts by id and hides an empty title or content. It fills the
 * non-empty button texts, hides cancel when isHideCancel is set, and then applies the theme. Each
 * lookup is null-checked, so a caller's layout may leave any of these views out.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Stand-in for XPopup (com.lxj.xpopup): a centred dialog with a title, a content text and cancel
 * / confirm buttons (ids tv_title, tv_content, tv_cancel, tv_confirm). bindLayoutId 0 uses the
 * library's own layout. Cancel always dismisses; confirm dismisses when autoDismiss is on.
 */
public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {

    OnCancelListener cancelListener;
    OnConfirmListener confirmListener;
    TextView tv_title, tv_content, tv_cancel, tv_confirm;
    CharSequence title, content, hint, cancelText, confirmText;
    public boolean isHideCancel = false;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId != 0 ? bindLayoutId : R.layout._xpopup_center_impl_confirm;
    }

    public void setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    /**
     * An empty text keeps the default "确定".
     */
    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        // Unlike the library, whose setter only stores the text for onCreate, this stub also
        // writes it to the button once that view exists.
        if (tv_confirm != null && !TextUtils.isEmpty(confirmText)) {
            tv_confirm.setText(confirmText);
        }
        return this;
    }

    /**
     * An empty text keeps the default "取消".
     */
    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        // Like setConfirmText, this also writes the text to a cancel button that already exists.
        if (tv_cancel != null && !TextUtils.isEmpty(cancelText)) {
            tv_cancel.setText(cancelText);
        }
        return this;
    }

    public TextView getTitleTextView() {
        return tv_title != null ? tv_title : (TextView) findViewById(R.id.tv_title);
    }

    public TextView getContentTextView() {
        return tv_content != null ? tv_content : (TextView) findViewById(R.id.tv_content);
    }

    public TextView getCancelTextView() {
        return tv_cancel != null ? tv_cancel : (TextView) findViewById(R.id.tv_cancel);
    }

    public TextView getConfirmTextView() {
        return tv_confirm != null ? tv_confirm : (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        if (tv_title != null) {
            showText(tv_title, title);
        }
        if (tv_content != null) {
            showText(tv_content, content);
        }
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(this);
            if (!TextUtils.isEmpty(cancelText)) {
                tv_cancel.setText(cancelText);
            }
            if (isHideCancel) {
                tv_cancel.setVisibility(GONE);
            }
        }
        if (tv_confirm != null) {
            tv_confirm.setOnClickListener(this);
            if (!TextUtils.isEmpty(confirmText)) {
                tv_confirm.setText(confirmText);
            }
        }
        applyTheme();
    }

    @Override
    public void onClick(View v) {
        if (v == tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        } else if (v == tv_confirm) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        }
    }

    /**
     * Text colours follow the theme only on the library's own layout; a caller's layout keeps
     * its colours and gets the themed background alone.
     */
    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        if (bindLayoutId == 0) {
            int text = getResources().getColor(R.color._xpopup_text_dark);
            colorTexts(text, text, text);
        }
    }

    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        if (bindLayoutId == 0) {
            colorTexts(getResources().getColor(R.color._xpopup_title_light),
                    getResources().getColor(R.color._xpopup_content_light),
                    getResources().getColor(R.color._xpopup_cancel_light));
        }
    }

    private void colorTexts(int titleColor, int contentColor, int cancelColor) {
        if (tv_title != null) {
            tv_title.setTextColor(titleColor);
        }
        if (tv_content != null) {
            tv_content.setTextColor(contentColor);
        }
        if (tv_cancel != null) {
            tv_cancel.setTextColor(cancelColor);
        }
        if (tv_confirm != null) {
            tv_confirm.setTextColor(XPopup.getPrimaryColor());
        }
    }

    private static void showText(TextView textView, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        }
    }
}
