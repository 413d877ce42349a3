/*
 * Shows recharge options as amount and price rows. BaseCheckRecycleAdapter's isChecked decides
 * which rows get the accent background and dark text. Each bind sets every color from isChecked,
 * so a holder recycled from a selected row never keeps the selected look.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.library.view.adapter.BaseCheckRecycleAdapter;
import com.renrelia.music.R;
import com.renrelia.music.model.response.pay.ChargeAmount;
import com.renrelia.music.view.adapter.viewholder.ChargeAmountViewHolder;

public class ChargeAmountAdapter extends BaseCheckRecycleAdapter<ChargeAmount, ChargeAmountViewHolder> {

    public ChargeAmountAdapter(Context context) {
        super(context);
    }

    @Override
    protected ChargeAmountViewHolder newViewHolder(ViewGroup parent, int viewType, View itemView) {
        return new ChargeAmountViewHolder(itemView);
    }

    @Override
    protected int onLayout(int viewType) {
        return R.layout.view_holder_charge_amount;
    }

    @Override
    protected void bindCustomViewHolder(ChargeAmountViewHolder holder, int position) {
        ChargeAmount item = data.get(position);
        // Example: amount 100 and price 10 display as 100乐币 and 10(RMB).
        holder.tvAmount.setText(String.format("%s乐币",item.getAmount()));
        holder.tvPrice.setText(String.format("%s(RMB)",item.getPrice()));
        // Selected rows use the accent background; all others use the light view color.
        holder.rlBg.setBackgroundColor(getColorRes(isChecked(position)?R.color.color_view_accent_sel:R.color.color_view_light));
        holder.tvAmount.setTextColor(isChecked(position)?getColorRes(R.color.color_text_primary_dark):getColorRes(R.color.color_text_black));
        holder.tvPrice.setTextColor(isChecked(position)?getColorRes(R.color.color_text_primary_dark):
                getColorRes(R.color.color_text_details_normal));
    }
}
