/*
 * Shows a contact id with a copy button on a screen where pull-refresh and load-more are both off.
 * The status bar is set up with ImmersionBar instead of the base class. cvView.refresh() at the
 * end of setup reaches onCoverViewRefresh, which sets the cover type directly and makes no
 * request. The copy button puts the id text on the clipboard and shows a toast.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.library.common.utils.ClipboardHelper;
import com.library.common.utils.Toaster;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.Toolbar;

public class CustomServiceActivity extends BaseCombinationActivity implements CoverView.OnRefreshListener, OnRefreshListener, OnRefreshLoadMoreListener, Toolbar.OnToolbarLeftImageClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.tv_wechat_id)
    TextView tvWechatId;

    ClipboardHelper clipboardHelper;

    @Override
    protected void onInitStatusBar() {
        // Replaces the base status bar setup instead of calling super. titleBar(toolbar) makes
        // room for the status bar above the toolbar, with a white bar and dark font.
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarColor(R.color.color_toolbar_bg_white)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_page_bg_content)
                .navigationBarDarkIcon(true)
                .applySystemFits(true)
                .init();
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();

        toolbar.setCenterTextColor(getColorRes(R.color.color_text_toolbar_primary_light));
        toolbar.setLeftImage(R.drawable.ic_back_light);
        toolbar.setOnLeftImageClickListener(this);

        cvView.setOnRefreshListener(this);
        // With refresh and load-more disabled, the gesture does not reach onRefresh or onLoadMore;
        // over-scroll drag still gives the bounce.
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableOverScrollDrag(true);

        // Created during setup, before any click can reach onViewClick.
        clipboardHelper = new ClipboardHelper(this);

        cvView.refresh();
    }

    /**
     * No data is fetched. The cover goes straight to type 1, the same value CoinActivity sets when
     * its list has items.
     */
    @Override
    public void onCoverViewRefresh(CoverView coverView) {
        cvView.setCoverType(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onToolbarLeftImageClick(View view) {
        finish();
    }

    /**
     * Copies whatever text the id view shows at click time, so the value comes from the layout and
     * not from code.
     */
    @OnClick({R.id.rtv_copy})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rtv_copy:
                String wechat = tvWechatId.getText().toString();
                clipboardHelper.copyText(wechat);
                Toaster.shortToast("复制成功");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_custom_service;
    }
}
