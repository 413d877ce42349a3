/*
 * Binds four views of a MainActivity to its fields and clears them again. The constructor looks up
 * each view by id in a source view and assigns it to the matching field; unbind then nulls those
 * fields. Each binding can be unbound only once: a second call throws because the stored target is
 * already null.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no source given, the lookups search the activity window's decor view, which holds its
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", PageNavigationView.class);
    target.vpViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewPager, "field 'vpViewPager'", ViewPager.class);
    target.tvProperties = Utils.findRequiredViewAsType(source, R.id.tv_properties, "field 'tvProperties'", TextView.class);
    target.rlProperty = Utils.findRequiredViewAsType(source, R.id.rl_property, "field 'rlProperty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared before the fields are nulled, so a repeated unbind fails here rather
    // than touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.vpViewPager = null;
    target.tvProperties = null;
    target.rlProperty = null;
  }
}
