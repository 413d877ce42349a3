/*
 * Loading popup that, with the default layout, uses the app's grey translucent color for its
 * rounded background. setTitle and setStyle only pass through to the superclass and return this
 * instance, which lets LoadingDialog chain them.
 */
package com.renrelia.music.view.dialog.xpopup.common;

import android.content.Context;

import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;

public class LoadingXPopupView extends LoadingPopupView {

    public LoadingXPopupView(Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // A custom layout id keeps its own background.
        if (bindLayoutId == 0) {
            getPopupImplView().setBackground(
                    XPopupUtils.createDrawable(getResources().getColor(R.color.colorGrayAlphaDeep), popupInfo.borderRadius)
            );
        }
    }

    @Override
    public LoadingPopupView setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public LoadingPopupView setStyle(Style style) {
        super.setStyle(style);
        return this;
    }
}
