/*
 * ButterKnife binding for MidiInstrumentsXPopup: the constructor looks up the RecyclerView and the
 * title TextView by id and writes them into the popup's fields, and unbind sets them back to null.
 * The one-argument constructor uses the popup itself as the view root. findRequiredViewAsType
 * throws when the id is absent or the view is of another type.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

public class MidiInstrumentsXPopup_ViewBinding implements Unbinder {
  private MidiInstrumentsXPopup target;

  @UiThread
  public MidiInstrumentsXPopup_ViewBinding(MidiInstrumentsXPopup target) {
    this(target, target);
  }

  @UiThread
  public MidiInstrumentsXPopup_ViewBinding(MidiInstrumentsXPopup target, View source) {
    this.target = target;

    target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MidiInstrumentsXPopup target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvRecycleView = null;
    target.tvTitle = null;
  }
}
