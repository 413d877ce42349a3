/*
 * Looks up BluetoothViewHolder's three text views in the row by id, each checked to be a TextView,
 * and releases them in unbind.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

/**
 * Binds BluetoothViewHolder's fields by id. Every lookup is required: a missing id or a
 * view of another type throws at once.
 */
public class BluetoothViewHolder_ViewBinding implements Unbinder {
    private BluetoothViewHolder target;

    public BluetoothViewHolder_ViewBinding(BluetoothViewHolder target, View source) {
        this.target = target;

        // source must be the row view or any view containing all three ids.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        BluetoothViewHolder target = this.target;
        // The copied reference is checked and cleared first, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards the holder keeps no reference to the row's views.
        target.tvName = null;
        target.tvAddress = null;
        target.tvStatus = null;
    }
}
