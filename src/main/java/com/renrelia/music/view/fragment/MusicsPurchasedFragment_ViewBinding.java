/*
 * Looks up the cover view, the refresh layout and the recycler view of a MusicsPurchasedFragment
 * inside a root view and assigns them to its fields, failing if any id is missing or any view has
 * the wrong type. unbind nulls these fields again and may run only once.
 */
package com.renrelia.music.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;

public class MusicsPurchasedFragment_ViewBinding implements Unbinder {
  private MusicsPurchasedFragment target;

  public MusicsPurchasedFragment_ViewBinding(MusicsPurchasedFragment target, View source) {
    this.target = target;

    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicsPurchasedFragment target = this.target;
    // Because this.target is nulled right after this check, a second unbind call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvView = null;
    target.srlRefresh = null;
    target.rcvRecycleView = null;
  }
}
