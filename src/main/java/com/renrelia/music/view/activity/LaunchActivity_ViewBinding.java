/*
 * Binds LaunchActivity's view fields to their views by id under a given root, failing at once if a
 * view is absent or of the wrong type. unbind clears them, and it can run only once per binding.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  public LaunchActivity_ViewBinding(LaunchActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    target.rlHolder = Utils.findRequiredViewAsType(source, R.id.rl_holder, "field 'rlHolder'", RelativeLayout.class);
    target.ivLaunch = Utils.findRequiredViewAsType(source, R.id.iv_launch, "field 'ivLaunch'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.tvBannerText = Utils.findRequiredViewAsType(source, R.id.tv_banner_text, "field 'tvBannerText'", TextView.class);
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHolder = null;
    target.ivLaunch = null;
    target.tvMsg = null;
    target.llLoading = null;
    target.tvLoading = null;
    target.tvBannerText = null;
  }
}
