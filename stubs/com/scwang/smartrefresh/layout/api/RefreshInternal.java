package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): what a header and a footer
 * share. The layout adds getView() as its child and reports every state change.
 */
public interface RefreshInternal {

    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
