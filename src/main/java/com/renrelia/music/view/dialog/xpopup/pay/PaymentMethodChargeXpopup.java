/*
 * Shows a bottom popup that offers payment methods for topping up 乐币 by the payment's price.
 * onCreate sizes the content for the current orientation and wires a vertical list to a
 * PaymentMethodsAdapter. It then writes the highlighted price title and triggers the CoverView
 * refresh, whose callback onCoverViewRefresh fills the adapter with two fixed methods. Tapping a
 * row checks it as the single selection, and the checked-change callback enables or disables
 * tv_next. onConfigurationChanged reapplies the width, so rotation switches the content between
 * full width and 60 percent.
 */
package com.renrelia.music.view.dialog.xpopup.pay;

import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.common.utils.SpannableStringUtils;
import com.library.view.adapter.BaseCheckRecycleAdapter;
import com.library.view.adapter.BaseRecycleAdapter;
import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;
import com.renrelia.music.model.local.Payment;
import com.renrelia.music.model.response.pay.PaymentMethod;
import com.renrelia.music.view.adapter.PaymentMethodsAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.dialog.xpopup.base.BaseBottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 支付方式
 * </p>
 *
 */
public class PaymentMethodChargeXpopup extends BaseBottomPopupView implements CoverView.OnRefreshListener, BaseRecycleAdapter.OnItemClickListener<PaymentMethod>, BaseCheckRecycleAdapter.OnItemCheckedChangedListener<PaymentMethod> {

    /**
     * Supplies the price shown in the title and is read once, in onCreate.
     */
    Payment payment;
    /**
     * Title text built in onCreate and kept for the popup's life.
     */
    SpannableStringBuilder moneyHeightLight;
    PaymentMethodsAdapter paymentMethodsAdapter;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.tv_next)
    TextView tvNext;

    public PaymentMethodChargeXpopup(Context context, Payment payment) {
        super(context);
        this.payment = payment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Runs after super.onCreate() because it dereferences rlContent, which must be non-null by
        // this point.
        onContentWidth();
        // rcc 相关
        rcvRecycleView.setLayoutManager((new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)));
        paymentMethodsAdapter = new PaymentMethodsAdapter(getContext());
        // A null animator turns off item animations, so check changes redraw rows without
        // transitions.
        rcvRecycleView.setItemAnimator(null);
        rcvRecycleView.setAdapter(paymentMethodsAdapter);
        rcvRecycleView.setNestedScrollingEnabled(false);
        paymentMethodsAdapter.setOnItemClickListener(this);
        paymentMethodsAdapter.setOnItemCheckedChangedListener(this);
        // 数据相关
        moneyHeightLight = SpannableStringUtils.getBuilder(getContext()).append("将花费").append(payment.getPrice() + "元").setForegroundColor(getColorRes(R.color.color_text_orange_height_light)).append("充值乐币").create(getContext());
        tvTitle.setText(moneyHeightLight);
        // 刷新数据
        cvView.setOnRefreshListener(this);
        cvView.refresh();
    }

    @OnClick({R.id.iv_close, R.id.rl_root, R.id.tv_next})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Clicks on rl_root are bound and consumed here with no action.
            case R.id.rl_root:
                break;
            case R.id.tv_next:
                PaymentMethod method = paymentMethodsAdapter.getSingleChecked();
                break;
        }
    }

    /**
     * Rebuilds the list from two hard-coded entries with method codes "1" and "2", each with a
     * name and icon, and passes them to clearAddData; the cover type then becomes 3 if the adapter
     * reports empty, otherwise 1.
     */
    @Override
    public void onCoverViewRefresh(CoverView coverView) {
        // 刷新数据
        List<PaymentMethod> dataItems = new ArrayList<>();
        PaymentMethod wechat = new PaymentMethod();
        wechat.setName("微信支付");
        wechat.setMethod("1");
        wechat.setIcon(R.drawable.ic_payment_wechat);
        PaymentMethod alipar = new PaymentMethod();
        alipar.setName("支付宝");
        alipar.setMethod("2");
        alipar.setIcon(R.drawable.ic_payment_alipay);
        dataItems.add(wechat);
        dataItems.add(alipar);
        paymentMethodsAdapter.clearAddData(dataItems);
        // 修改提示
        cvView.setCoverType(paymentMethodsAdapter.isEmpty() ? 3 : 1);
    }

    // 点击列表--选中列表
    @Override
    public void onItemClick(int viewType, View view, int position, List<PaymentMethod> paymentMethods) {
        // Marks the tapped position as the single checked row; the resulting state change arrives
        // in onItemCheckedChanged.
        paymentMethodsAdapter.checkSingle(position, true);
    }

    /**
     * tv_next follows the checked flag: it is enabled when a row becomes checked and disabled when
     * one is unchecked.
     */
    @Override
    public void onItemCheckedChanged(int viewType, int position, boolean isChecked, PaymentMethod paymentMethod) {
        // 选中改变事件
        tvNext.setEnabled(isChecked);
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the orientation-based width after a configuration change such as rotation.
        onContentWidth();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_payment_method_charge;
    }

    @Override
    protected int getPopupHeight() {
        // The height is the app height from XPopupUtils minus 100, so an app height of 2000 asks
        // for 1900.
        return XPopupUtils.getAppHeight(getContext()) - 100;
    }

    /**
     * 设置 没有父窗体的 提示框的宽度
     */
    private void onContentWidth() {
        // Portrait uses the full app width and landscape 60 percent, so an app width of 2000 in
        // landscape gives 1200; the int cast drops any fraction, so 1999 gives 1199. The value is
        // written into rlContent's existing layout params, so rlContent must already have params.
        float fw;
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            fw = XPopupUtils.getAppWidth(getContext()) * 1f;
        } else {
            fw = XPopupUtils.getAppWidth(getContext()) * 0.6f;
        }
        int w = (int) fw;
        rlContent.getLayoutParams().width = w;
    }

}
