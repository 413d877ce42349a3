/*
 * Binds the root RelativeLayout (rl_root) into PaymentActivity.rlRoot and clears that field again
 * on unbind.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // With no source view given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
  }
}
