/*
 * Binds HomeFragment's view fields and click handling to the views in its layout. The constructor
 * looks up each id in source and stores the view in the matching fragment field; the find helpers
 * fail when a required view is missing or has the wrong type. Three views get debouncing click
 * listeners that all call onViewClick, and unbind reverses this once by nulling the fields and
 * listeners.
 */
package com.renrelia.music.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View ivHomeClickView;
  private View tvHomeDetailClickView;
  private View rlSearchInputClickView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.rlSearchInputLayout = Utils.findRequiredViewAsType(source, R.id.rl_search_input_layout, "field 'rlSearchInputLayout'", RelativeLayout.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    // The image view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'onViewClick'");
    target.ivHome = Utils.castView(view, R.id.iv_home, "field 'ivHome'", ImageView.class);
    ivHomeClickView = view;
    // The debouncing listener drops repeat clicks that arrive right after an accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivHomeHolder = Utils.findRequiredViewAsType(source, R.id.iv_home_holder, "field 'ivHomeHolder'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_detail, "field 'tvHomeDetail' and method 'onViewClick'");
    target.tvHomeDetail = Utils.castView(view, R.id.tv_home_detail, "field 'tvHomeDetail'", TextView.class);
    tvHomeDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // rl_search_input is bound only for clicks; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.rl_search_input, "method 'onViewClick'");
    rlSearchInputClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearchInputLayout = null;
    target.cvView = null;
    target.srlRefresh = null;
    target.ivHome = null;
    target.ivHomeHolder = null;
    target.tvHomeDetail = null;

    // Removing the listeners stops the views from holding the anonymous listeners that refer to
    // the fragment.
    ivHomeClickView.setOnClickListener(null);
    ivHomeClickView = null;
    tvHomeDetailClickView.setOnClickListener(null);
    tvHomeDetailClickView = null;
    rlSearchInputClickView.setOnClickListener(null);
    rlSearchInputClickView = null;
  }
}
