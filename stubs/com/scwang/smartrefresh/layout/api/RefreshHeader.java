package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the view shown above the
 * content while it is pulled down or refreshing.
 */
public interface RefreshHeader extends RefreshInternal {
}
