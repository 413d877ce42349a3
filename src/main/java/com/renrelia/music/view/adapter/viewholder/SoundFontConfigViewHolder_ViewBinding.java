/*
 * Fills the three annotated fields of a SoundFontConfigViewHolder by looking each id up in the row
 * view, throwing if one is missing or has another type, and sets them back to null in unbind.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.renrelia.music.R;

public class SoundFontConfigViewHolder_ViewBinding implements Unbinder {
  private SoundFontConfigViewHolder target;

  public SoundFontConfigViewHolder_ViewBinding(SoundFontConfigViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.sbEnable = Utils.findRequiredViewAsType(source, R.id.sb_enable, "field 'sbEnable'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    SoundFontConfigViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvIndex = null;
    target.sbEnable = null;
  }
}
