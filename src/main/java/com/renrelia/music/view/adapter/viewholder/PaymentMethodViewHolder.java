/*
 * Holds the views of one payment option row: a rounded icon, a title, a detail text and a
 * CheckBox, each found through its @BindView id in the row layout.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;

import net.csdn.roundview.RoundImageView;

public class PaymentMethodViewHolder extends BaseViewHolder {
    @BindView(R.id.riv_icon)
    public RoundImageView rivIcon;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_details)
    public TextView tvDetails;
    @BindView(R.id.cb_check_box)
    public CheckBox cbCheckBox;

    public PaymentMethodViewHolder(View itemView) {
        super(itemView);
    }
}
