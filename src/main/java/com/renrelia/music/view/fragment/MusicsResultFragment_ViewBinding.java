/*
 * Binds the fragment's three layout views to its fields from a source view, failing when a
 * required id is missing, and sets those fields back to null on unbind.
 */
package com.renrelia.music.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.SearchCoverView;

public class MusicsResultFragment_ViewBinding implements Unbinder {
  private MusicsResultFragment target;

  public MusicsResultFragment_ViewBinding(MusicsResultFragment target, View source) {
    this.target = target;

    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", SearchCoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicsResultFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvView = null;
    target.srlRefresh = null;
    target.rcvRecycleView = null;
  }
}
