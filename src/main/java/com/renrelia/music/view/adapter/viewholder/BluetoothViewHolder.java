/*
 * Holds the three text views of one Bluetooth device row; the annotations name the ids they are
 * bound to.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;

/**
 * One Bluetooth device: name, address and connection status.
 */
public class BluetoothViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_status)
    public TextView tvStatus;

    /**
     * Passes the row view up; fields stay null until bound.
     */
    public BluetoothViewHolder(View itemView) {
        super(itemView);
    }
}
