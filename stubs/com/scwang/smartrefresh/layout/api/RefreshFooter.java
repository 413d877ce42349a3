package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the view shown below the
 * content while it is pulled up or loading more.
 */
public interface RefreshFooter extends RefreshInternal {

    /**
     * Shows or hides the "no more data" state. Returns true when the footer shows that state.
     */
    boolean setNoMoreData(boolean noMoreData);
}
