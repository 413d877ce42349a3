/*
 * Connects RequirementsAllActivity's four view fields and its one click handler to the views in
 * its layout, and disconnects them later. The button with id riv_to_requirement gets a debounced
 * listener that calls onViewClick. The button is stored in a field so that unbind can remove that
 * listener.
 */
package com.renrelia.music.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.Toolbar;

public class RequirementsAllActivity_ViewBinding implements Unbinder {
  private RequirementsAllActivity target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View rivToRequirementView;

  public RequirementsAllActivity_ViewBinding(RequirementsAllActivity target) {
    // The decor view is the lookup root, so the activity must already have its content view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listener below captures it.
   */
  public RequirementsAllActivity_ViewBinding(final RequirementsAllActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
    // The text names the method in the error thrown when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.riv_to_requirement, "method 'onViewClick'");
    rivToRequirementView = view;
    // ButterKnife's DebouncingOnClickListener ignores extra clicks that arrive close behind the
    // first one, which keeps a fast double tap from posting ToRequirementEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RequirementsAllActivity target = this.target;
    // Calling unbind twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cvView = null;
    target.srlRefresh = null;
    target.rcvRecycleView = null;

    // Removing the listener releases the anonymous class, which holds a reference to the activity.
    rivToRequirementView.setOnClickListener(null);
    rivToRequirementView = null;
  }
}
