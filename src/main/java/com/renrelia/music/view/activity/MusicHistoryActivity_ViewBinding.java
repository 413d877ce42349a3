/*
 * Connects MusicHistoryActivity's four view fields to the views with matching ids, throwing if any
 * view is missing or has the wrong type. unbind sets the four fields back to null.
 */
package com.renrelia.music.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.SearchCoverView;
import com.renrelia.music.view.custom.Toolbar;

public class MusicHistoryActivity_ViewBinding implements Unbinder {
  private MusicHistoryActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  public MusicHistoryActivity_ViewBinding(MusicHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicHistoryActivity_ViewBinding(MusicHistoryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", SearchCoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicHistoryActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cvView = null;
    target.srlRefresh = null;
    target.rcvRecycleView = null;
  }
}
