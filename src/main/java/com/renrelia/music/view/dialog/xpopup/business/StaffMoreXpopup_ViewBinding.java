/*
 * Connects StaffMoreXpopup's layout views to its fields and click methods, and disconnects them in
 * unbind. Share, print and export clicks go to onViewClick, while collect, cancel and the root
 * view go to onOtherViewClick. Each listener is a ButterKnife DebouncingOnClickListener, which
 * ignores a second click that arrives during the same debounce window. A view missing from the
 * layout, or of the wrong type, makes the lookup throw, and the description string names the field
 * or method in that error.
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

public class StaffMoreXpopup_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private StaffMoreXpopup target;

  /**
   * Each clickable view is kept here so unbind can remove its listener; the cancel and root views
   * exist only here because the popup has no fields for them.
   */
  private View view2131362119;

  private View view2131362108;

  private View view2131362112;

  private View view2131362116;

  private View view2131362105;

  private View view2131362459;

  public StaffMoreXpopup_ViewBinding(StaffMoreXpopup target) {
    // The popup itself serves as the root that views are looked up from.
    this(target, target);
  }

  public StaffMoreXpopup_ViewBinding(final StaffMoreXpopup target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.itv_share, "field 'itvShare' and method 'onViewClick'");
    target.itvShare = Utils.castView(view, R.id.itv_share, "field 'itvShare'", ItemView.class);
    view2131362119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_collect, "field 'itvCollect' and method 'onOtherViewClick'");
    target.itvCollect = Utils.castView(view, R.id.itv_collect, "field 'itvCollect'", ItemView.class);
    view2131362108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_print, "field 'itvPrint' and method 'onViewClick'");
    target.itvPrint = Utils.castView(view, R.id.itv_print, "field 'itvPrint'", ItemView.class);
    view2131362112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_render_pdf, "field 'itvRenderPdf' and method 'onViewClick'");
    target.itvRenderPdf = Utils.castView(view, R.id.itv_render_pdf, "field 'itvRenderPdf'", ItemView.class);
    view2131362116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Cancel and root are bound for clicks only, so no field on the target is assigned.
    view = Utils.findRequiredView(source, R.id.itv_cancel, "method 'onOtherViewClick'");
    view2131362105 = view;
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
    StaffMoreXpopup target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llContent = null;
    target.itvShare = null;
    target.itvCollect = null;
    target.itvPrint = null;
    target.itvRenderPdf = null;

    // Listeners are removed so the views no longer call back into the popup after unbinding.
    view2131362119.setOnClickListener(null);
    view2131362119 = null;
    view2131362108.setOnClickListener(null);
    view2131362108 = null;
    view2131362112.setOnClickListener(null);
    view2131362112 = null;
    view2131362116.setOnClickListener(null);
    view2131362116 = null;
    view2131362105.setOnClickListener(null);
    view2131362105 = null;
    view2131362459.setOnClickListener(null);
    view2131362459 = null;
  }
}
