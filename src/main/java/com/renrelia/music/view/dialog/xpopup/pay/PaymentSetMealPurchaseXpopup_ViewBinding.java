/*
 * Connects PaymentSetMealPurchaseXpopup to its layout. The constructor looks up each required view
 * by id, casts it to the field's type and stores it on the popup. It also wires tv_next, iv_close
 * and rl_root to the popup's onViewClick through debouncing listeners. unbind reverses all of this
 * and may run only once, clearing the popup's fields and the three listeners.
 */
package com.renrelia.music.view.dialog.xpopup.pay;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;

public class PaymentSetMealPurchaseXpopup_ViewBinding implements Unbinder {
  private PaymentSetMealPurchaseXpopup target;

  private View viewTvNext;

  private View viewIvClose;

  private View viewRlRoot;

  /**
   * Uses the popup itself as the root in which views are searched.
   */
  public PaymentSetMealPurchaseXpopup_ViewBinding(PaymentSetMealPurchaseXpopup target) {
    this(target, target);
  }

  public PaymentSetMealPurchaseXpopup_ViewBinding(final PaymentSetMealPurchaseXpopup target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    // Each clickable view is kept so that unbind can remove its listener later.
    viewTvNext = view;
    // A debouncing listener ignores a click that arrives while a previous click is still being
    // dispatched, so a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onViewClick'");
    viewRlRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSetMealPurchaseXpopup target = this.target;
    // Because target is nulled first, a second unbind fails with IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContent = null;
    target.tvTitle = null;
    target.tvBalance = null;
    target.tvNext = null;
    target.cvView = null;

    // Removing the listeners drops the anonymous classes' references to the popup.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewRlRoot.setOnClickListener(null);
    viewRlRoot = null;
  }
}
