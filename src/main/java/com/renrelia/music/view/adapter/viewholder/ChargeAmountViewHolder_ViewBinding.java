/*
 * Binds ChargeAmountViewHolder's three fields from the row by id and clears them in unbind; the
 * target is held only in between.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

/**
 * Binds ChargeAmountViewHolder's fields by id. Every lookup is required: a missing id or a
 * view of another type throws at once.
 */
public class ChargeAmountViewHolder_ViewBinding implements Unbinder {
    private ChargeAmountViewHolder target;

    public ChargeAmountViewHolder_ViewBinding(ChargeAmountViewHolder target, View source) {
        this.target = target;

        // Changing rl_bg in the layout to another container type breaks this line until the field
        // type changes too.
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        ChargeAmountViewHolder target = this.target;
        // A cleared target means this binding was already released; the throw stops a second pass.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBg = null;
        target.tvAmount = null;
        target.tvPrice = null;
    }
}
