/*
 * Fills the four public view fields of a MusicMinePurchasedViewHolder from the row view in source,
 * and clears them again in unbind, after which the binding can't be reused.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

public class MusicMinePurchasedViewHolder_ViewBinding implements Unbinder {
    private MusicMinePurchasedViewHolder target;

    public MusicMinePurchasedViewHolder_ViewBinding(MusicMinePurchasedViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvKeySignatureValue = Utils.findRequiredViewAsType(source, R.id.tv_key_signature_value, "field 'tvKeySignatureValue'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_order_details, "field 'tvOrderDetails'", TextView.class);
    }

    @Override
    public void unbind() {
        MusicMinePurchasedViewHolder target = this.target;
        // A second unbind finds target already null and throws, because this.target is cleared
        // before the fields are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.tvName = null;
        target.tvKeySignatureValue = null;
        target.tvTime = null;
        target.tvOrderDetails = null;
    }
}
