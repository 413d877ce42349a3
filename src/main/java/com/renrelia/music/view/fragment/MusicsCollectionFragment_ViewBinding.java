/*
 * Binds the collection fragment's cover view, refresh layout and recycler view by id when
 * constructed. findRequiredViewAsType is given the field name for each lookup. unbind sets those
 * fields back to null. A second unbind throws IllegalStateException because the target reference
 * was already cleared.
 */
package com.renrelia.music.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;

public class MusicsCollectionFragment_ViewBinding implements Unbinder {
  private MusicsCollectionFragment target;

  public MusicsCollectionFragment_ViewBinding(MusicsCollectionFragment target, View source) {
    this.target = target;

    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicsCollectionFragment target = this.target;
    // The target is cleared first, so each instance can unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvView = null;
    target.srlRefresh = null;
    target.rcvRecycleView = null;
  }
}
