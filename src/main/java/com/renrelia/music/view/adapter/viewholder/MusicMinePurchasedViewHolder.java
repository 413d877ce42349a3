/*
 * Holds the four text views of a purchased-item row: name, key signature value, time and order
 * details, each looked up from the row layout through its @BindView id.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;

public class MusicMinePurchasedViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_key_signature_value)
    public TextView tvKeySignatureValue;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_order_details)
    public TextView tvOrderDetails;

    public MusicMinePurchasedViewHolder(View itemView) {
        super(itemView);
    }
}
