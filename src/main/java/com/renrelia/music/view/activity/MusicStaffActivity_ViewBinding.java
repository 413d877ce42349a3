/*
 * Assigns MusicStaffActivity's controller bars, staff view, normal-screen button and cover view to
 * its fields, and routes the button's clicks to onViewClick. unbind clears those fields and
 * detaches the click listener, and throws if called a second time.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.IStaffViewX5;
import com.renrelia.music.view.custom.midicontrollerbar.MidiControllerBottomBar;
import com.renrelia.music.view.custom.midicontrollerbar.MidiControllerTopBar;

public class MusicStaffActivity_ViewBinding implements Unbinder {
  private MusicStaffActivity target;

  /**
   * Kept separately so unbind can still reach the button to detach its listener after the
   * activity's field has been cleared.
   */
  private View ivNormalScreenView;

  public MusicStaffActivity_ViewBinding(MusicStaffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicStaffActivity_ViewBinding(final MusicStaffActivity target, View source) {
    this.target = target;

    target.mcbTopBar = Utils.findRequiredViewAsType(source, R.id.mcb_top_bar, "field 'mcbTopBar'", MidiControllerTopBar.class);
    target.iStaffView = Utils.findRequiredViewAsType(source, R.id.iwv_staff, "field 'iStaffView'", IStaffViewX5.class);
    View view;
    // Found as a plain View first so the same object serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_normal_screen, "field 'ivNormalScreen' and method 'onViewClick'");
    target.ivNormalScreen = Utils.castView(view, R.id.iv_normal_screen, "field 'ivNormalScreen'", ImageView.class);
    ivNormalScreenView = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession, so
    // rapid taps do not call onViewClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mcbBottomBar = Utils.findRequiredViewAsType(source, R.id.mcb_bottom_bar, "field 'mcbBottomBar'", MidiControllerBottomBar.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
  }

  @Override
  public void unbind() {
    MusicStaffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mcbTopBar = null;
    target.iStaffView = null;
    target.ivNormalScreen = null;
    target.mcbBottomBar = null;
    target.cvView = null;

    // Detaching the listener stops the anonymous class, which captures the activity, from keeping
    // it reachable through the view after unbind.
    ivNormalScreenView.setOnClickListener(null);
    ivNormalScreenView = null;
  }
}
