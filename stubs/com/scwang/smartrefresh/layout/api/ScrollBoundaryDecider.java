package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): may veto a pull. It is asked
 * on top of the layout's own check that the content has reached its top or its end.
 */
public interface ScrollBoundaryDecider {

    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
