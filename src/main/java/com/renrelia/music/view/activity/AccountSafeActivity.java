/*
 * Account security screen with a back button and two entries: one opens the password reset screen
 * and the other the account logoff screen. Its pull-to-refresh layout is kept only for overscroll
 * bounce, with refresh and load-more turned off.
 */
package com.renrelia.music.view.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.helper.JumpHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.view.custom.ItemView;
import com.renrelia.music.view.custom.Toolbar;

/**
 * 账号安全界面
 */
public class AccountSafeActivity extends BaseCombinationActivity implements Toolbar.OnToolbarLeftImageClickListener, Present<ResponseData> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.itv_psw_reset)
    ItemView itvPswReset;

    @Override
    protected void onInitStatusBar() {
        super.onInitStatusBar();
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        toolbar.setCenterText("账号安全");
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setOnLeftImageClickListener(this);
        // Refresh and load-more are disabled while overscroll drag stays on, so the page only
        // bounces and never triggers a request.
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableOverScrollDrag(true);
    }

    @Override
    public void onToolbarLeftImageClick(View view) {
        finish();
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_account_safe;
    }

    @OnClick({R.id.itv_psw_reset, R.id.itv_logoff})
    void onViewClick(View view) {
        // Both ids come from the @OnClick list above; any other id falls through without action.
        switch (view.getId()) {
            case R.id.itv_psw_reset:
                JumpHelper.startActivity(getActivity(), LoginPswResetActivity.class);
                break;

            case R.id.itv_logoff:
                JumpHelper.startActivity(getActivity(), LogoffActivity.class);
                break;
        }
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData data, boolean firstPage) {
        // Response callbacks are required by Present but leave the screen unchanged apart from
        // reading the presenter id.
        presenter.getId();
    }

    @Override
    public void onError(Presenter presenter, ResponseData data, PresenterException e, boolean firstPage) {
        presenter.getId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
