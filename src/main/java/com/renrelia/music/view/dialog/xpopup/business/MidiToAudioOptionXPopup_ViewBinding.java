/*
 * ButterKnife binding for MidiToAudioOptionXPopup: the constructor copies six views into the
 * popup's fields and wires the confirm and cancel views to onViewClick. It keeps those two views
 * so unbind can detach their listeners. The one-argument constructor uses the popup as the view
 * root, and each lookup throws if its id is missing or the view is of another type.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;

public class MidiToAudioOptionXPopup_ViewBinding implements Unbinder {
  private MidiToAudioOptionXPopup target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View confirmView;

  private View cancelView;

  @UiThread
  public MidiToAudioOptionXPopup_ViewBinding(MidiToAudioOptionXPopup target) {
    this(target, target);
  }

  @UiThread
  public MidiToAudioOptionXPopup_ViewBinding(final MidiToAudioOptionXPopup target, View source) {
    this.target = target;

    target.sbTempoFactor = Utils.findRequiredViewAsType(source, R.id.sb_tempo_factor, "field 'sbTempoFactor'", AppCompatSeekBar.class);
    target.llPart = Utils.findRequiredViewAsType(source, R.id.ll_part, "field 'llPart'", LinearLayout.class);
    target.cbMelody = Utils.findRequiredViewAsType(source, R.id.cb_melody, "field 'cbMelody'", CheckBox.class);
    target.cbAccompany = Utils.findRequiredViewAsType(source, R.id.cb_accompany, "field 'cbAccompany'", CheckBox.class);
    target.tvTempoFactor = Utils.findRequiredViewAsType(source, R.id.tv_tempo_factor, "field 'tvTempoFactor'", TextView.class);
    target.tvLocate = Utils.findRequiredViewAsType(source, R.id.tv_locate, "field 'tvLocate'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    confirmView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Cancel goes to the same handler, which tells the two buttons apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MidiToAudioOptionXPopup target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbTempoFactor = null;
    target.llPart = null;
    target.cbMelody = null;
    target.cbAccompany = null;
    target.tvTempoFactor = null;
    target.tvLocate = null;

    // The listeners are cleared so these views no longer call back into the released popup.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
