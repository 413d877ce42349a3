/*
 * Binds WXPayEntryActivity's root layout field from a view tree and clears it on unbind. The
 * one-argument constructor uses the window's decor view as that tree, so the content view must
 * already be set. Unbind throws if called twice.
 */
package com.renrelia.music.wxapi;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed rl_root view fails here, naming the field.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPayEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
  }
}
