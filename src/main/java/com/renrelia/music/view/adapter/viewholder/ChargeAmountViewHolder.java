/*
 * Holds the background layout and the two text views of one amount option, bound by the ids in the
 * annotations.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;

/**
 * One charge amount option; rlBg carries the checked colour.
 */
public class ChargeAmountViewHolder extends BaseViewHolder {
    @BindView(R.id.rl_bg)
    public RelativeLayout rlBg;
    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.tv_price)
    public TextView tvPrice;

    /**
     * Only forwards the row view; the fields are filled later.
     */
    public ChargeAmountViewHolder(View itemView) {
        super(itemView);
    }
}
