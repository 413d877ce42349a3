/*
 * ButterKnife binding for AccountSafeActivity. The constructor looks up the required views, fills
 * the activity's fields and installs debounced click listeners that forward to onViewClick, and
 * unbind reverses all of it once.
 */
package com.renrelia.music.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.ItemView;
import com.renrelia.music.view.custom.Toolbar;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  private View itvPswResetView;

  private View itvLogoffView;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    // The password-reset item is both a field and a click source, so it is found once and then
    // cast to ItemView.
    view = Utils.findRequiredView(source, R.id.itv_psw_reset, "field 'itvPswReset' and method 'onViewClick'");
    target.itvPswReset = Utils.castView(view, R.id.itv_psw_reset, "field 'itvPswReset'", ItemView.class);
    itvPswResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The logoff item only needs a click listener and gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.itv_logoff, "method 'onViewClick'");
    // Held only so that unbind can remove this listener later.
    itvLogoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSafeActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.srlRefresh = null;
    target.itvPswReset = null;

    itvPswResetView.setOnClickListener(null);
    itvPswResetView = null;
    itvLogoffView.setOnClickListener(null);
    itvLogoffView = null;
  }
}
