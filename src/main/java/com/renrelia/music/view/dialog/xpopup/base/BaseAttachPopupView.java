package com.renrelia.music.view.dialog.xpopup.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 依附弹窗基类
 * onCreate binds the ButterKnife views (the popup is their root); they are unbound once the
 * popup is destroyed, after the subclass's onDestroy has run.
 */
public abstract class BaseAttachPopupView extends AttachPopupView {

    private Unbinder unbinder;

    public BaseAttachPopupView(@NonNull Context context) {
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
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Applies the dark or the light theme after popupInfo.isDarkTheme; subclasses call it once
     * their content is filled in.
     */
    protected void applyTheme() {
        if (popupInfo.isDarkTheme) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }
    }
}
