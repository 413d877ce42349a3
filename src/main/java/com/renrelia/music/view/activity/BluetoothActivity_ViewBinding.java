/*
 * Connects the Bluetooth screen's annotated view fields to views in its layout and clears them
 * again on unbind. The single-argument constructor searches the window's decor view. The
 * two-argument one searches a given root.
 */
package com.renrelia.music.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.Toolbar;

public class BluetoothActivity_ViewBinding implements Unbinder {
  private BluetoothActivity target;

  @UiThread
  public BluetoothActivity_ViewBinding(BluetoothActivity target) {
    // The decor view is the window's top view, so every view in the set layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothActivity_ViewBinding(BluetoothActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cvView = null;
    target.srlRefresh = null;
    target.rcvRecycleView = null;
  }
}
