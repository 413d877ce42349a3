/*
 * Looks up the toolbar, cover view, refresh layout and RecyclerView of RequirementRepliesActivity
 * by id and assigns them to its fields. unbind sets all four fields back to null.
 */
package com.renrelia.music.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.Toolbar;

public class RequirementRepliesActivity_ViewBinding implements Unbinder {
  private RequirementRepliesActivity target;

  public RequirementRepliesActivity_ViewBinding(RequirementRepliesActivity target) {
    // With no source view given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RequirementRepliesActivity_ViewBinding(RequirementRepliesActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of a different type stops the binding with an
    // error that names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RequirementRepliesActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cvView = null;
    target.srlRefresh = null;
    target.rcvRecycleView = null;
  }
}
