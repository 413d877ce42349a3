/*
 * Looks up the views of a MusicsMineFragment inside a root view and stores them in the fragment's
 * fields. Each lookup fails if the id is missing or the view has the wrong type. It also routes
 * debounced clicks on the expiring-soon image to the fragment's onViewClick. The constructor does
 * all binding, and unbind undoes it exactly once: a second call throws IllegalStateException
 * because target is already null.
 */
package com.renrelia.music.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.SearchToolbar;
import com.renrelia.music.view.custom.Toolbar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MusicsMineFragment_ViewBinding implements Unbinder {
  private MusicsMineFragment target;

  /**
   * Held separately from the fragment's field so unbind can still detach the click listener after
   * it has nulled that field.
   */
  private View ivExpiringSoonView;

  public MusicsMineFragment_ViewBinding(final MusicsMineFragment target, View source) {
    this.target = target;

    View view;
    target.rlToolbars = Utils.findRequiredViewAsType(source, R.id.rl_toolbars, "field 'rlToolbars'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchbar = Utils.findRequiredViewAsType(source, R.id.searchbar, "field 'searchbar'", SearchToolbar.class);
    target.miTab = Utils.findRequiredViewAsType(source, R.id.mi_nav, "field 'miTab'", MagicIndicator.class);
    // One lookup serves both the field and the click handler, so the error text names both in case
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_expiring_soon, "field 'ivExpiringSoon' and method 'onViewClick'");
    target.ivExpiringSoon = Utils.castView(view, R.id.iv_expiring_soon, "field 'ivExpiringSoon'", ImageView.class);
    ivExpiringSoonView = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled, so onViewClick does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    target.vpViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewPager, "field 'vpViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MusicsMineFragment target = this.target;
    // Clearing this.target first is what makes a repeated unbind fail instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlToolbars = null;
    target.toolbar = null;
    target.searchbar = null;
    target.miTab = null;
    target.ivExpiringSoon = null;
    target.tvAlert = null;
    target.vpViewPager = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps it reachable.
    ivExpiringSoonView.setOnClickListener(null);
    ivExpiringSoonView = null;
  }
}
