package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lxj.xpopup.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Stand-in for XPopup (com.lxj.xpopup): a centred spinner with an optional title (id tv_title).
 * bindLayoutId 0 uses the library's layout _xpopup_center_impl_loading on a dark rounded
 * background.
 */
public class LoadingPopupView extends CenterPopupView {

    public enum Style {
        Spinner
    }

    private Style loadingStyle = Style.Spinner;
    private TextView tv_title;
    private CharSequence title;

    public LoadingPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId != 0 ? bindLayoutId : R.layout._xpopup_center_impl_loading;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        if (bindLayoutId == 0) {
            getPopupImplView().setBackground(
                    XPopupUtils.createDrawable(getResources().getColor(R.color._xpopup_loading_bg), popupInfo.borderRadius));
        }
        showTitle();
    }

    /**
     * The text under the spinner; empty hides it. May be called before or while shown.
     */
    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        showTitle();
        return this;
    }

    /**
     * Spinner is the only style.
     */
    public LoadingPopupView setStyle(Style style) {
        this.loadingStyle = style;
        return this;
    }

    private void showTitle() {
        if (tv_title == null) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(GONE);
        } else {
            tv_title.setText(title);
            tv_title.setVisibility(VISIBLE);
        }
    }
}
