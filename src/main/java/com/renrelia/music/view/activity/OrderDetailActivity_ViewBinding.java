/*
 * Connects OrderDetailActivity's annotated fields to its layout views. The constructor looks up
 * each of the eleven views by id under a root view and assigns it to the matching field, and
 * unbind sets those same fields back to null, failing if it is called twice.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.Toolbar;

import net.csdn.roundview.RoundImageView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Without an explicit root, the window's decor view is searched, which covers the activity's
   * whole content layout.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails with an exception naming the field if the id is
    // missing or the view is of another type. The description string is used only in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rivCover = Utils.findRequiredViewAsType(source, R.id.riv_cover, "field 'rivCover'", RoundImageView.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tvPriceTitle'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvExpiresTime = Utils.findRequiredViewAsType(source, R.id.tv_expires_time, "field 'tvExpiresTime'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // The target is cleared on the next line, so only the first call works and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here. Activity code that runs after this
    // point, such as a late presenter callback touching srlRefresh or cvView, would find these
    // fields null.
    target.toolbar = null;
    target.rivCover = null;
    target.tvNameTitle = null;
    target.tvPriceTitle = null;
    target.tvOrderId = null;
    target.tvOrderTime = null;
    target.tvExpiresTime = null;
    target.tvOrderType = null;
    target.tvOrderPrice = null;
    target.cvView = null;
    target.srlRefresh = null;
  }
}
