/*
 * ButterKnife binding for MidiVolumeXPopup: the constructor finds the RecyclerView by id and
 * throws if it is absent or not a RecyclerView. The one-argument form uses the popup itself as the
 * root, and unbind sets the field back to null.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

public class MidiVolumeXPopup_ViewBinding implements Unbinder {
  private MidiVolumeXPopup target;

  @UiThread
  public MidiVolumeXPopup_ViewBinding(MidiVolumeXPopup target) {
    this(target, target);
  }

  @UiThread
  public MidiVolumeXPopup_ViewBinding(MidiVolumeXPopup target, View source) {
    this.target = target;

    target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MidiVolumeXPopup target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvRecycleView = null;
  }
}
