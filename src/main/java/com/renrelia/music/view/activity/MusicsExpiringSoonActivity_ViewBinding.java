/*
 * Assigns the toolbar, cover view, refresh layout and list of MusicsExpiringSoonActivity, found by
 * id, to the fields that its onInitComponent configures. unbind clears those four fields.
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

public class MusicsExpiringSoonActivity_ViewBinding implements Unbinder {
  private MusicsExpiringSoonActivity target;

  /**
   * Searches from the window decor view, so the layout must already be inflated or the required
   * lookups throw.
   */
  public MusicsExpiringSoonActivity_ViewBinding(MusicsExpiringSoonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicsExpiringSoonActivity_ViewBinding(MusicsExpiringSoonActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicsExpiringSoonActivity target = this.target;
    // The target check makes a second unbind fail loudly instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cvView = null;
    target.srlRefresh = null;
    target.rcvRecycleView = null;
  }
}
