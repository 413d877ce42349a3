package com.library.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类
 * Binds the ButterKnife views each time the view is (re)created and unbinds them in
 * onDestroyView, so unbind is non-null exactly while the views are bound. EventBus registration
 * follows the view too: from onViewCreated, after onInitComponent, to onDestroyView.
 */
public abstract class BaseConfigFragment extends BaseResourceFragment {

    protected Unbinder unbind;

    @Override
    protected View onBindView(LayoutInflater inflater, View layout, Bundle savedInstanceState) {
        unbind = ButterKnife.bind(this, layout);
        return super.onBindView(inflater, layout, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (unbind != null) {
            unbind.unbind();
            unbind = null;
        }
    }

    @Override
    protected void onInitComponent() {
    }

    @Override
    protected void onRestoreComponent() {
    }

    /**
     * Receives every event, sticky ones included; subclasses override it and pick theirs.
     */
    @Subscribe(sticky = true)
    public void onEvenBus(Object event) {
    }
}
