/*
 * Connects StaffToPdfOptionXPopup's location label and its confirm and cancel clicks, and
 * disconnects them in unbind. Both buttons call onViewClick through debounced listeners, and a
 * missing view throws during lookup. A second unbind call throws IllegalStateException.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;

public class StaffToPdfOptionXPopup_ViewBinding implements Unbinder {
  private StaffToPdfOptionXPopup target;

  /**
   * The confirm and cancel views are kept here only so unbind can clear their listeners; the popup
   * has no fields for them.
   */
  private View view2131362661;

  private View view2131362652;

  public StaffToPdfOptionXPopup_ViewBinding(StaffToPdfOptionXPopup target) {
    this(target, target);
  }

  public StaffToPdfOptionXPopup_ViewBinding(final StaffToPdfOptionXPopup target, View source) {
    this.target = target;

    View view;
    // The label is the only view assigned to a popup field.
    target.tvLocate = Utils.findRequiredViewAsType(source, R.id.tv_locate, "field 'tvLocate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    view2131362661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    view2131362652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StaffToPdfOptionXPopup target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocate = null;

    // Clearing the listeners stops clicks from reaching the popup after unbinding.
    view2131362661.setOnClickListener(null);
    view2131362661 = null;
    view2131362652.setOnClickListener(null);
    view2131362652 = null;
  }
}
