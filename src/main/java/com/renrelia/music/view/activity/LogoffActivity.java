/*
 * Shows an account logoff screen: a toolbar whose back arrow finishes the activity, a hint built
 * from an HTML string resource, and a logoff button that opens LogoffSmsCodeActivity. A
 * VersionHttpPresenter is created in onInitComponent and destroyed in onDestroy, and its onPresent
 * and onError callbacks only read the presenter id.
 */
package com.renrelia.music.view.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.helper.JumpHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.presenter.common.VersionHttpPresenter;
import com.renrelia.music.view.custom.Toolbar;

public class LogoffActivity extends BaseCombinationActivity implements Toolbar.OnToolbarLeftImageClickListener, Present<ResponseData> {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.srl_refresh)
  SmartRefreshLayout srlRefresh;

  @BindView(R.id.tv_logoff_hint)
  TextView tvLogoffHint;

  @BindView(R.id.tv_logoff)
  TextView tvLogoff;

  VersionHttpPresenter versionHttpPresenter;

  @Override
  protected int onLayout() {
    return R.layout.activity_logoff;
  }

  @Override
  protected void onInitStatusBar() {
    super.onInitStatusBar();
  }

  @Override
  protected void onInitComponent() {
    super.onInitComponent();

    // 初始化一些内容
    this.versionHttpPresenter = new VersionHttpPresenter(this);

    // 初始化 toolbar
    toolbar.setCenterText("注销账号");
    toolbar.setCenterTextColor(getColorRes(R.color.color_text_toolbar_primary_light));
    toolbar.setLeftImage(R.drawable.ic_back_dark);
    toolbar.setOnLeftImageClickListener(this);

    // 刷新
    srlRefresh.setEnableRefresh(false);
    srlRefresh.setEnableLoadMore(false);
    srlRefresh.setEnableOverScrollDrag(true);

    // 其它初始化
    tvLogoffHint.setText(Html.fromHtml(getString(R.string.text_logoff_hint)));
  }

  /**
   * ================================================
   * Click
   * ================================================
   */

  @OnClick(R.id.tv_logoff)
  void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.tv_logoff:
        // No logoff request is made here; this screen only hands off to the SMS code step.
        JumpHelper.startActivity(getContext(), LogoffSmsCodeActivity.class);
        break;
    }
  }

  @Override
  public void onToolbarLeftImageClick(View view) {
    finish();
  }

  @Override
  public void onPresent(Presenter presenter, ResponseData obj, boolean isCache) {
    // The id is read but no branch acts on it, so a result from the version request changes
    // nothing on this screen.
    presenter.getId();
  }

  @Override
  public void onError(Presenter presenter, ResponseData obj, PresenterException e, boolean isCache) {
    presenter.getId();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    versionHttpPresenter.destroy();
  }
}
