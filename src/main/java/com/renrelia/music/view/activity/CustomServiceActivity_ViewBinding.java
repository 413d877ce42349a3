/*
 * Fills CustomServiceActivity's four view fields from a root view and sends clicks on the copy
 * button to onViewClick; unbind clears both. The copy button has no field in the activity, so only
 * this binding holds a reference to it.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.Toolbar;

public class CustomServiceActivity_ViewBinding implements Unbinder {
  private CustomServiceActivity target;

  /**
   * Only reference to the copy button, kept so unbind can remove its listener.
   */
  private View rtvCopyView;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public CustomServiceActivity_ViewBinding(CustomServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomServiceActivity_ViewBinding(final CustomServiceActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.tvWechatId = Utils.findRequiredViewAsType(source, R.id.tv_wechat_id, "field 'tvWechatId'", TextView.class);
    // Looked up only for its click, so the error text names the method and no field.
    view = Utils.findRequiredView(source, R.id.rtv_copy, "method 'onViewClick'");
    rtvCopyView = view;
    // The debouncing listener filters rapid repeated clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomServiceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cvView = null;
    target.srlRefresh = null;
    target.tvWechatId = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    rtvCopyView.setOnClickListener(null);
    rtvCopyView = null;
  }
}
