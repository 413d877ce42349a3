/*
 * Connects a SetMealViewHolder to its item layout. The constructor looks up six views by id in the
 * source view and stores them in the holder's public fields, and unbind later clears them. Each
 * lookup throws if the id is absent or the view has another type.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

import net.csdn.roundview.RoundRelativeLayout;

public class SetMealViewHolder_ViewBinding implements Unbinder {
  private SetMealViewHolder target;

  public SetMealViewHolder_ViewBinding(SetMealViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a lookup fails.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rrlSetMeal = Utils.findRequiredViewAsType(source, R.id.rrl_set_meal, "field 'rrlSetMeal'", RoundRelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSetMealOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_set_meal_origin_price, "field 'tvSetMealOriginPrice'", TextView.class);
    target.tvSetMealCount = Utils.findRequiredViewAsType(source, R.id.tv_set_meal_count, "field 'tvSetMealCount'", TextView.class);
  }

  @Override
  public void unbind() {
    SetMealViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call fail at once instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.rrlSetMeal = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvSetMealOriginPrice = null;
    target.tvSetMealCount = null;
  }
}
