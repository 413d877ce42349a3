/*
 * Holds the views of one set-meal row: a rounded container layout and text views for type, name,
 * price, count and original price, each bound to its field through the @BindView id.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;

import net.csdn.roundview.RoundRelativeLayout;

public class SetMealViewHolder extends BaseViewHolder {
    @BindView(R.id.rrl_set_meal)
    public RoundRelativeLayout rrlSetMeal;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_set_meal_count)
    public TextView tvSetMealCount;
    @BindView(R.id.tv_set_meal_origin_price)
    public TextView tvSetMealOriginPrice;

    public SetMealViewHolder(View itemView) {
        super(itemView);
    }
}
