/*
 * Connects AlertAttachXPopup's arrow image and alert text to views found under a source view and
 * clears both fields on unbind; no click handlers are attached.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

public class AlertAttachXPopup_ViewBinding implements Unbinder {
  private AlertAttachXPopup target;

  public AlertAttachXPopup_ViewBinding(AlertAttachXPopup target) {
    this(target, target);
  }

  public AlertAttachXPopup_ViewBinding(AlertAttachXPopup target, View source) {
    this.target = target;

    // Either lookup throws when its id is absent from the layout or the view has another type.
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertAttachXPopup target = this.target;
    // Clearing the target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArrow = null;
    target.tvAlert = null;
  }
}
