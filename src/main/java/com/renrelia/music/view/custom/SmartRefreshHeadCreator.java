package com.renrelia.music.view.custom;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Builds the pull-down header of every SmartRefreshLayout that has none of its own.
 */
public class SmartRefreshHeadCreator implements DefaultRefreshHeaderCreator {

    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new ClassicsHeader(context);
    }
}
