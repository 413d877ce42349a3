package com.renrelia.music.view.dialog.xpopup.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 居中弹窗基类
 * onCreate binds the ButterKnife views (the popup is their root); they are unbound once the
 * popup is destroyed, after the subclass's onDestroy has run.
 */
public abstract class BaseCenterPopupView extends CenterPopupView {

    private Unbinder unbinder;

    public BaseCenterPopupView(@NonNull Context context) {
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
}
