/*
 * Binds purchasable download packages to selectable cards showing the type, the download count, a
 * struck-through original price and the sale price. Selection state comes from the checkable base
 * adapter. A checked card gets a highlight stroke and count colour, and the background alternates
 * between two drawables by position.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.library.view.adapter.BaseCheckRecycleAdapter;
import com.renrelia.music.R;
import com.renrelia.music.model.response.business.SetMeal;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.view.adapter.viewholder.SetMealViewHolder;

public class SetMealsAdapter extends BaseCheckRecycleAdapter<SetMeal, SetMealViewHolder> {

    public SetMealsAdapter(Context context) {
        super(context);
    }

    /**
     * Indexed by position modulo the array length: rows 0, 1 and 2 get a, b and a.
     */
    int[] bgRes = new int[]{R.drawable.bg_set_meal_a, R.drawable.bg_set_meal_b};

    @Override
    protected SetMealViewHolder newViewHolder(ViewGroup parent, int viewType, View view) {
        return new SetMealViewHolder(view);
    }

    @Override
    protected void bindCustomViewHolder(SetMealViewHolder holder, int position) {
        final SetMeal setMeal = data.get(position);
        // Both prices pass through DataUtils.fractionalToInternationalUnits before display. Only
        // the sale price is shown bare, and the original price gets a "￥" prefix.
        final String costPriceString = DataUtils.fractionalToInternationalUnits(setMeal.getCostPrice());
        final String salePriceString = DataUtils.fractionalToInternationalUnits(setMeal.getSalePrice());
        // Only the exact string "1" picks the first label. Null or any other value picks the
        // second, and calling equals on the literal avoids a null dereference.
        holder.tvType.setText("1".equals(setMeal.getType()) ? "正谱下载" : "伴奏下载");
        holder.tvSetMealCount.setText(String.format("（%s首下载）", setMeal.getDownloadNum()));
        holder.tvSetMealOriginPrice.setText(String.format("￥%s", costPriceString));
        holder.tvPrice.setText(salePriceString);
        holder.tvName.setText(setMeal.getName());

        // Stroke and count colour are set on every bind, so a recycled card drops the highlight of
        // its previous row.
        holder.rrlSetMeal.setStrokeColor(isChecked(position) ? getColorRes(R.color.color_text_orange_height_light) : getColorRes(R.color.color_line));
        holder.tvSetMealCount.setTextColor(isChecked(position) ? getColorRes(R.color.color_text_orange_height_light) : getColorRes(R.color.color_text_primary_light));
        holder.rrlSetMeal.setBackgroundResource(bgRes[position % bgRes.length]);

        // setFlags replaces every paint flag with strike-through alone, which clears
        // anti-aliasing; the next line turns it back on.
        holder.tvSetMealOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvSetMealOriginPrice.getPaint().setAntiAlias(true);
    }

    @Override
    protected int onLayout(int viewType) {
        return R.layout.view_holder_set_meal;
    }

}
