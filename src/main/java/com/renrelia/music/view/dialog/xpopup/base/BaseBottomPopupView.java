/*
 * Base for bottom sheet popups that also gives subclasses resource lookups: a colour resolved
 * against the popup's theme where the platform allows it, and a dimension as a raw float or as
 * whole pixels.
 */
package com.renrelia.music.view.dialog.xpopup.base;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 底部弹窗基类
 * onCreate binds the ButterKnife views (the popup is their root); they are unbound once the
 * popup is destroyed, after the subclass's onDestroy has run.
 */
public abstract class BaseBottomPopupView extends BottomPopupView {

    private Unbinder unbinder;

    public BaseBottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check and reset make a second destroy, or one before onCreate, do nothing,
        // since ButterKnife's unbind throws once its bindings are already cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected int getColorRes(int res) {
        // From API 23 the context theme is passed, so colours that depend on the theme resolve;
        // older versions only have the themeless call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getResources().getColor(res, getContext().getTheme());
        } else {
            return getResources().getColor(res);
        }
    }

    protected float getDimensionRes(int res) {
        return getResources().getDimension(res);
    }

    protected int getDimensionPixelSizeRes(int res) {
        return getResources().getDimensionPixelSize(res);
    }
}
