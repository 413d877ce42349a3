package com.library.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.library.view.helper.ActivityManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity基类
 * onCreate runs onConfigActivity, sets the layout, binds the ButterKnife views, adds the activity
 * to ActivityManager, runs onInitComponent and then registers with EventBus. onDestroy undoes it
 * in reverse, so bound views are null afterwards.
 */
public abstract class BaseConfigActivity extends BaseResourceActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onConfigActivity(savedInstanceState);
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        ActivityManager.getInstance().addActivity(this);
        onInitComponent();
        // Registered last: sticky events are delivered on registration, and by now the views are
        // bound and the screen has taken the sticky events meant for it.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs before the layout is set: window flags, orientation and the like.
     */
    protected void onConfigActivity(Bundle savedInstanceState) {
    }

    @Override
    protected void onInitComponent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityManager.getInstance().removeActivity(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Receives every event, sticky ones included; subclasses override it and pick theirs.
     */
    @Subscribe(sticky = true)
    public void onEvenBus(Object event) {
    }
}
