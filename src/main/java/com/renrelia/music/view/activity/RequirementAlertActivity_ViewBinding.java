/*
 * Looks up the toolbar, cover view and refresh layout of RequirementAlertActivity and wires clicks
 * on tv_sure to its onViewClick. unbind nulls those fields and detaches the click listener.
 */
package com.renrelia.music.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.Toolbar;

public class RequirementAlertActivity_ViewBinding implements Unbinder {
  private RequirementAlertActivity target;

  /**
   * Keeps the tv_sure view so that unbind can remove the click listener it set.
   */
  private View view7f0a03c0;

  public RequirementAlertActivity_ViewBinding(RequirementAlertActivity target) {
    // With no source view given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RequirementAlertActivity_ViewBinding(final RequirementAlertActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClick'");
    view7f0a03c0 = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // fast double tap calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RequirementAlertActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cvView = null;
    target.srlRefresh = null;

    // The listener is removed before the reference is dropped, so the view no longer points back
    // to the activity.
    view7f0a03c0.setOnClickListener(null);
    view7f0a03c0 = null;
  }
}
