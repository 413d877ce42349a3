/*
 * Connects AccompanyMoreXpopup's annotated fields and click methods to views found under a source
 * view, and undoes this in unbind. The share item calls onViewClick; the collect item, cancel and
 * the root layout call onOtherViewClick. Each clicked view is also kept in a field of its own so
 * unbind can detach its listener.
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

public class AccompanyMoreXpopup_ViewBinding implements Unbinder {
  private AccompanyMoreXpopup target;

  private View view2131296478;

  private View view2131296469;

  private View view2131296493;

  private View view2131362459;

  public AccompanyMoreXpopup_ViewBinding(AccompanyMoreXpopup target) {
    // The one-argument form searches the popup's own view tree.
    this(target, target);
  }

  public AccompanyMoreXpopup_ViewBinding(AccompanyMoreXpopup target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is absent or the view has another
    // type, so the layout must contain every id bound here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.itv_share, "field 'itvShare' and method 'onViewClick'");
    target.itvShare = Utils.castView(view, R.id.itv_share, "field 'itvShare'", ItemView.class);
    view2131296478 = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_collect, "field 'itvCollect' and method 'onOtherViewClick'");
    target.itvCollect = Utils.castView(view, R.id.itv_collect, "field 'itvCollect'", ItemView.class);
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherViewClick(p0);
      }
    });
    // Cancel has no field on the popup; it is looked up only to attach the click handler.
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
    AccompanyMoreXpopup target = this.target;
    // unbind may run only once; the target is cleared first, so a second call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llContent = null;
    target.itvShare = null;
    target.itvCollect = null;

    // Removing each listener drops the anonymous listener's hold on the popup from views that may
    // outlive it.
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131362459.setOnClickListener(null);
    view2131362459 = null;
  }
}
