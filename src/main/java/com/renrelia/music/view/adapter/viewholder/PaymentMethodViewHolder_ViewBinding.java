/*
 * Assigns the four view fields of a PaymentMethodViewHolder from the row view and sets them back
 * to null in unbind. Each instance serves one bind and one unbind.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

import net.csdn.roundview.RoundImageView;

public class PaymentMethodViewHolder_ViewBinding implements Unbinder {
    private PaymentMethodViewHolder target;

    public PaymentMethodViewHolder_ViewBinding(PaymentMethodViewHolder target, View source) {
        this.target = target;

        target.rivIcon = Utils.findRequiredViewAsType(source, R.id.riv_icon, "field 'rivIcon'", RoundImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
        // cb_check_box must be a CheckBox in the layout, or this lookup throws and names
        // cbCheckBox in the message.
        target.cbCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_check_box, "field 'cbCheckBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        PaymentMethodViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the null check and throw.
        this.target = null;

        target.rivIcon = null;
        target.tvTitle = null;
        target.tvDetails = null;
        target.cbCheckBox = null;
    }
}
