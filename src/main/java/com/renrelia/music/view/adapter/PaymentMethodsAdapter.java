/*
 * Lists payment methods on top of BaseCheckRecycleAdapter, which tracks the checked positions.
 * Each row shows a checkbox, a name, an icon loaded remotely with Glide, and an optional balance
 * line. Every bind reads the checked state for its position from the base class, so refreshing a
 * row redraws its selection.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.library.common.utils.SpannableStringUtils;
import com.library.view.adapter.BaseCheckRecycleAdapter;
import com.renrelia.music.R;
import com.renrelia.music.model.response.pay.PaymentMethod;
import com.renrelia.music.view.adapter.viewholder.PaymentMethodViewHolder;

public class PaymentMethodsAdapter extends BaseCheckRecycleAdapter<PaymentMethod, PaymentMethodViewHolder> {

    public PaymentMethodsAdapter(Context context) {
        super(context);
    }

    @Override
    protected PaymentMethodViewHolder newViewHolder(ViewGroup viewGroup, int i, View view) {
        return new PaymentMethodViewHolder(view);
    }

    @Override
    protected void bindCustomViewHolder(PaymentMethodViewHolder paymentMethodViewHolder, int i) {
        // The checked state comes from the base adapter by position, not from the PaymentMethod
        // object.
        paymentMethodViewHolder.cbCheckBox.setChecked(isChecked(i));
        PaymentMethod data = this.data.get(i);
        paymentMethodViewHolder.tvTitle.setText(data.getName());
        // A balance of "12" gives the text 账户余额 12乐币. The orange foreground color is chained after
        // the amount segment is appended.
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder(context).append("账户余额 ")
                .append(String.format("%s乐币", data.getBalance()))
                .setForegroundColor(getColorRes(R.color.color_text_orange_height_light)).create(context);
        paymentMethodViewHolder.tvDetails.setText(builder);
        // centerInside scales the icon to fit within the view without cropping.
        Glide.with(context).load(data.getIcon()).centerInside().into(paymentMethodViewHolder.rivIcon);

        // A null or empty balance hides the whole details line. The text was already set, so a
        // null balance formats to "null乐币", but that text stays hidden.
        paymentMethodViewHolder.tvDetails.setVisibility(TextUtils.isEmpty(data.getBalance()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int onLayout(int type) {
        return R.layout.view_holder_payment_method;
    }
}
