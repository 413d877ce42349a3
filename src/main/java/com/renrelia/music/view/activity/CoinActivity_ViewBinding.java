/*
 * Connects CoinActivity's annotated fields to views found under a root view and sends clicks on
 * the next button to onViewClick; unbind clears both. The one-argument constructor uses the
 * activity window's decor view as that root. Each lookup is required, so a missing id or a wrong
 * view type fails while the binding is built instead of leaving a null field.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.Toolbar;

public class CoinActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it to mark the binding as cleared.
   */
  private CoinActivity target;

  /**
   * Kept so unbind can detach the click listener set below.
   */
  private View tvNextView;

  public CoinActivity_ViewBinding(CoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoinActivity_ViewBinding(final CoinActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the error text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // The debouncing listener filters rapid repeated clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvChargeTips = Utils.findRequiredViewAsType(source, R.id.tv_charge_tips, "field 'tvChargeTips'", TextView.class);
  }

  @Override
  public void unbind() {
    CoinActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cvView = null;
    target.srlRefresh = null;
    target.rcvRecycleView = null;
    target.tvNext = null;
    target.tvChargeTips = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
