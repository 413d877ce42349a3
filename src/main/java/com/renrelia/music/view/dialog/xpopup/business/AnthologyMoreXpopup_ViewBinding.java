/*
 * Connects AnthologyMoreXpopup's toolbar, content layout and collect item to views found under a
 * source view, and wires clicks: collect calls onViewClick, while cancel and the root layout call
 * onOtherViewClick. Each clicked view is kept in its own field so unbind can remove its listener
 * and drop the reference.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.ItemView;
import com.renrelia.music.view.custom.Toolbar;

public class AnthologyMoreXpopup_ViewBinding implements Unbinder {
  private AnthologyMoreXpopup target;

  private View view2131296469;

  private View view2131296493;

  private View view2131362459;

  public AnthologyMoreXpopup_ViewBinding(AnthologyMoreXpopup target) {
    // The one-argument form searches the popup's own view tree.
    this(target, target);
  }

  public AnthologyMoreXpopup_ViewBinding(AnthologyMoreXpopup target, View source) {
    this.target = target;

    View view;
    // Lookups fail with an exception when an id is absent from the layout or the view has another
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.itv_collect, "field 'itvCollect' and method 'onViewClick'");
    target.itvCollect = Utils.castView(view, R.id.itv_collect, "field 'itvCollect'", ItemView.class);
    view2131296469 = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not send two
    // favorite requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Cancel and the root have no fields on the popup; they are looked up only so that the close
    // handler can be attached.
    view = Utils.findRequiredView(source, R.id.itv_cancel, "method 'onOtherViewClick'");
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onOtherViewClick'");
    view2131362459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AnthologyMoreXpopup target = this.target;
    // Clearing the target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llContent = null;
    target.itvCollect = null;

    // Removing the listeners stops these views from keeping the popup alive through the anonymous
    // listeners.
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131362459.setOnClickListener(null);
    view2131362459 = null;
  }
}
