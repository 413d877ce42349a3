/*
 * Binds the icon and platform label of a ThirdPlatformViewHolder by id from the row view, and
 * releases both references in unbind.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

import net.csdn.roundview.RoundImageView;

public class ThirdPlatformViewHolder_ViewBinding implements Unbinder {
  private ThirdPlatformViewHolder target;

  public ThirdPlatformViewHolder_ViewBinding(ThirdPlatformViewHolder target, View source) {
    this.target = target;

    target.rivIcon = Utils.findRequiredViewAsType(source, R.id.riv_icon, "field 'rivIcon'", RoundImageView.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
  }

  @Override
  public void unbind() {
    ThirdPlatformViewHolder target = this.target;
    // The target is dropped first, so only the first unbind call succeeds; later calls throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivIcon = null;
    target.tvPlatform = null;
  }
}
