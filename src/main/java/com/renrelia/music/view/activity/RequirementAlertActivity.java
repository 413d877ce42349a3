/*
 * Shows a fixed notice screen whose only ways out are the toolbar back icon and the tv_sure
 * button, both of which finish the activity. Nothing is loaded: when the cover view asks for a
 * refresh it is simply set to type 1.
 */
package com.renrelia.music.view.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.Toolbar;

public class RequirementAlertActivity extends BaseCombinationActivity implements CoverView.OnRefreshListener, OnRefreshListener, Toolbar.OnToolbarLeftImageClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    @Override
    protected void onInitStatusBar() {
        super.onInitStatusBar();
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setOnLeftImageClickListener(this);
        cvView.setOnRefreshListener(this);
        // Both refresh and load-more are disabled, and only over-scroll drag stays on, so the
        // layout can bounce but never starts a refresh.
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setEnableOverScrollDrag(true);
        // The activity is registered as the cover view's listener before refresh() is called.
        cvView.refresh();
    }

    @Override
    public void onCoverViewRefresh(CoverView coverView) {
        // No data is requested here; the cover is set straight to type 1.
        cvView.setCoverType(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @OnClick({R.id.tv_sure})
    void onViewClick(View view) {
        // tv_sure is the only id bound to this handler.
        switch (view.getId()) {
            case R.id.tv_sure:
                finish();
                break;
        }
    }

    @Override
    public void onToolbarLeftImageClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_requirement_alert;
    }
}
