package com.renrelia.music.view.dialog.xpopup.base;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.FullScreenPopupView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 全屏弹窗基类
 * onCreate binds the ButterKnife views (the popup is their root) and then registers with
 * EventBus, so sticky events find the views bound. The popup stays registered while hidden and
 * is unregistered and unbound once destroyed, after the subclass's onDestroy has run.
 */
public abstract class BaseFullScreenPopupView extends FullScreenPopupView {

    private Unbinder unbinder;

    public BaseFullScreenPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        unbinder = ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Receives every event, sticky ones included; subclasses override it and pick theirs.
     */
    @Subscribe(sticky = true)
    public void onEvenBus(Object event) {
    }

    protected int getColorRes(int res) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getResources().getColor(res, getContext().getTheme());
        } else {
            return getResources().getColor(res);
        }
    }

    protected String getStringRes(int res) {
        return getResources().getString(res);
    }
}
