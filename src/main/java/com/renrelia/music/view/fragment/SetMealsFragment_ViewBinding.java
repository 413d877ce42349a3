/*
 * Connects SetMealsFragment's annotated fields to views found under a given root and wires the
 * next button's click to onViewClick; unbind reverses both. The constructor must run before any of
 * those fields are used, and unbind may run only once.
 */
package com.renrelia.music.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;

public class SetMealsFragment_ViewBinding implements Unbinder {
  private SetMealsFragment target;

  /**
   * Kept so unbind can remove the click listener after the target's field has been cleared.
   */
  private View tvNextView;

  @UiThread
  public SetMealsFragment_ViewBinding(final SetMealsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type fails here, naming the field in
    // the message.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
    target.tvUserSetMeals = Utils.findRequiredViewAsType(source, R.id.tv_user_set_meals, "field 'tvUserSetMeals'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // The debouncing listener drops clicks that follow too quickly and passes the rest to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMealsFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.cvView = null;
    target.rcvRecycleView = null;
    target.tvUserSetMeals = null;
    target.tvNext = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
