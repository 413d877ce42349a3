package com.renrelia.music.smapi;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

/**
 * Looks up rl_root under the given root view and stores it in the activity's rlRoot field; the
 * one-argument constructor searches the window's decor view. unbind clears both the field and its
 * own target, so a second unbind throws IllegalStateException.
 */
public class SMPayEntryActivity_ViewBinding implements Unbinder {
  private SMPayEntryActivity target;

  public SMPayEntryActivity_ViewBinding(SMPayEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SMPayEntryActivity_ViewBinding(SMPayEntryActivity target, View source) {
    this.target = target;

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SMPayEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
  }
}
