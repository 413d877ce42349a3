/*
 * Connects SetMealsActivity's six view fields to the views with matching ids and clears them again
 * in unbind. The constructor runs each lookup under one root view, and unbind works only once.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.Toolbar;

import net.csdn.roundview.CircleImageView;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class SetMealsActivity_ViewBinding implements Unbinder {
  private SetMealsActivity target;

  public SetMealsActivity_ViewBinding(SetMealsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SetMealsActivity_ViewBinding(SetMealsActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another type, and the quoted field
    // name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.miTab = Utils.findRequiredViewAsType(source, R.id.mi_nav, "field 'miTab'", MagicIndicator.class);
    target.vpViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewPager, "field 'vpViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SetMealsActivity target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbind.
    target.toolbar = null;
    target.civAvatar = null;
    target.tvNick = null;
    target.tvUserId = null;
    target.miTab = null;
    target.vpViewPager = null;
  }
}
