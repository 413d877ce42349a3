/*
 * Shows a bottom popup for paying an Order. It lists payment methods, titles the sheet with the
 * order's cost and remark, and on confirmation asks PayCreateHttpPresenter to create a payment
 * whose result goes to PayHelper. onCreate builds both a currency title and a 乐币 title, then
 * refreshes the CoverView, whose callback fills the adapter. Checking a row swaps the title, sets
 * the button text through canPay and enables tv_next. A tv_next click shows LoadingDialog before
 * the request, and onPresent or onError dismisses it. The recommend flag shows
 * rl_recommend_method, and an rtv_set_meal click opens SetMealsActivity and closes the popup.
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

import com.library.common.utils.NumberUtils;
import com.library.common.utils.SpannableStringUtils;
import com.library.common.utils.Toaster;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.adapter.BaseCheckRecycleAdapter;
import com.library.view.adapter.BaseRecycleAdapter;
import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.pay.Order;
import com.renrelia.music.model.response.pay.Pay;
import com.renrelia.music.model.response.pay.PaymentMethod;
import com.renrelia.music.presenter.pay.PayCreateHttpPresenter;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.utils.PayHelper;
import com.renrelia.music.view.activity.SetMealsActivity;
import com.renrelia.music.view.adapter.PaymentMethodsAdapter;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.dialog.xpopup.base.BaseBottomPopupView;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 支付方式
 * </p>
 */
public class PaymentMethodPurchaseXpopup extends BaseBottomPopupView implements CoverView.OnRefreshListener, BaseRecycleAdapter.OnItemClickListener<PaymentMethod>, BaseCheckRecycleAdapter.OnItemCheckedChangedListener<PaymentMethod>,Present<ResponseData> {

    /**
     * Provides the amount, remark and id used for the titles, canPay and the pay request.
     */
    Order order;
    /**
     * Stays false with the two-argument constructor; when true, rlRecommendMethod is shown.
     */
    boolean recommend;
    /**
     * Title shown at first and whenever a method with a code other than "5" is checked.
     */
    SpannableStringBuilder moneyHeightLight;
    /**
     * Title shown while the checked method code is "5".
     */
    SpannableStringBuilder coinHeightLight;
    /**
     * Created in onCreate with this popup as its Present callback, so results come back through
     * onPresent and onError.
     */
    PayCreateHttpPresenter payCreateHttpPresenter;
    PaymentMethodsAdapter paymentMethodsAdapter;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_recommend_method)
    RelativeLayout rlRecommendMethod;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.tv_next)
    TextView tvNext;

    public PaymentMethodPurchaseXpopup(Context context, Order order) {
        super(context);
        this.order = order;
    }

    public PaymentMethodPurchaseXpopup(Context context, Order order, boolean recommend) {
        super(context);
        this.order = order;
        this.recommend = recommend;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        onContentWidth();
        // The presenter is created here, before any tv_next click can reach payCreate.
        payCreateHttpPresenter = new PayCreateHttpPresenter(this);
        // rcc 相关
        rcvRecycleView.setLayoutManager((new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)));
        paymentMethodsAdapter = new PaymentMethodsAdapter(getContext());
        rcvRecycleView.setItemAnimator(null);
        rcvRecycleView.setAdapter(paymentMethodsAdapter);
        rcvRecycleView.setNestedScrollingEnabled(false);
        paymentMethodsAdapter.setOnItemClickListener(this);
        paymentMethodsAdapter.setOnItemCheckedChangedListener(this);
        // 数据相关
        String rmb = DataUtils.fractionalToInternationalUnits(order.getOrderAmount());
        String amount = DataUtils.internationalUnitsToCoin(order.getOrderAmount(),1f);
        // Each title is 将花费, then the highlighted amount with its unit, then 购买 and the remark; an
        // amount string of 12 and remark X give 将花费12元购买 X.
        moneyHeightLight = SpannableStringUtils.getBuilder(getContext()).append("将花费").append(rmb + "元").setForegroundColor(getColorRes(R.color.color_text_orange_height_light)).append("购买 " + order.getRemark()).create(getContext());
        coinHeightLight = SpannableStringUtils.getBuilder(getContext()).append("将花费").append(amount + "乐币").setForegroundColor(getColorRes(R.color.color_text_orange_height_light)).append("购买 " + order.getRemark()).create(getContext());
        tvTitle.setText(moneyHeightLight);
        // GONE rather than INVISIBLE, so the hidden block takes no space.
        rlRecommendMethod.setVisibility(recommend ? View.VISIBLE : View.GONE);
        // 刷新数据
        cvView.setOnRefreshListener(this);
        cvView.refresh();
    }


    /**
     * Fills the adapter with two hard-coded methods, codes "1" and "2", so code "5" does not
     * appear through this refresh; the cover type becomes 3 if the adapter reports empty, else 1.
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

    @OnClick({R.id.iv_close, R.id.rtv_set_meal, R.id.rl_root, R.id.tv_next})
    void onViewClick(View view) {
        switch (view.getId()) {
            // Opens the meal list and closes the popup in the same click.
            case R.id.rtv_set_meal:
                JumpHelper.startActivity(getContext(), SetMealsActivity.class);
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            // rl_root clicks are consumed with no action.
            case R.id.rl_root:
                break;
            case R.id.tv_next:
                // The request needs a checked method and sends the user id from GlobalConfig, the
                // order id and the method code. Only a method that passes canPay and whose code is
                // not "5" starts it, and LoadingDialog stays up until onPresent or onError
                // dismisses it.
                PaymentMethod paymentMethod = paymentMethodsAdapter.getSingleChecked();
                // 点击确认支付
                // 然后请求支付接口创建并支付
                if (canPay(paymentMethod, order) && !"5".equals(paymentMethod.getMethod())) {
                    LoadingDialog.show(getContext());
                    payCreateHttpPresenter.payCreate(GlobalConfig.getUserId(),order.getId(),paymentMethod.getMethod());
                }
                break;
        }
    }

    // 点击列表--选中列表
    @Override
    public void onItemClick(int viewType, View view, int position, List<PaymentMethod> paymentMethods) {
        // Makes the tapped row the single checked row; the change comes back through
        // onItemCheckedChanged.
        paymentMethodsAdapter.checkSingle(position, true);
    }


    /**
     * On check, the title and button text follow the chosen method. Code "5" switches to the 乐币
     * title and any other code to the currency title, while canPay chooses between 确认并支付 and 乐币不足
     * 去充值. An uncheck leaves the title and text as they were and only disables tv_next.
     */
    @Override
    public void onItemCheckedChanged(int viewType, int position, boolean isChecked, PaymentMethod paymentMethod) {
        // 选中改变事件
        if (isChecked) {
            String code = paymentMethod.getMethod();
            tvTitle.setText("5".equals(code) ? coinHeightLight : moneyHeightLight);
        }
        if (isChecked) {
            if (canPay(paymentMethod, order)) {
                tvNext.setText("确认并支付");
            } else {
                tvNext.setText("乐币不足 去充值");
            }
        }
        tvNext.setEnabled(isChecked);
    }

    /**
     * Responds only to the pay-create presenter: it hides the loading dialog, casts the payload to
     * Pay and passes it to PayHelper.pay with the popup's context.
     */
    @Override
    public void onPresent(Presenter presenter, ResponseData data, boolean isFromCache) {
        if (presenter.getId() == payCreateHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            Pay pay = (Pay) data.getData();
            PayHelper.pay(getContext(), pay);
            LoadingDialog.dismiss();
        }
    }

    /**
     * The toast is limited to pay-create failures, but the loading dialog is dismissed for an
     * error from any presenter.
     */
    @Override
    public void onError(Presenter presenter, ResponseData data, PresenterException presenterException, boolean isFromCache) {
        if (presenter.getId() == payCreateHttpPresenter.getId()) {
            Toaster.shortToast("未获取到支付参数");
        }
        LoadingDialog.dismiss();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onContentWidth();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_payment_method_purchase;
    }

    @Override
    protected int getPopupHeight() {
        // The height is the app height minus 100, so 2000 becomes 1900.
        return XPopupUtils.getAppHeight(getContext()) - 100;
    }

    /**
     * 乐币支付时检查余额是否足够
     *
     * @param paymentMethod 选中的支付方式
     * @param order         订单
     * @return 是否可以支付
     */
    private boolean canPay(PaymentMethod paymentMethod, Order order) {
        // Only code "5" is checked against a balance. The order amount is subtracted from the
        // method's balance and the result parsed as a float, so a balance of 3 against an amount
        // of 5 gives -2 and fails, while equal values give 0 and pass. A failing check also writes
        // 乐币不足 去充值 into tvNext; every other code returns true.
        if ("5".equals(paymentMethod.getMethod()) && NumberUtils.parseFloat(NumberUtils.subtract(paymentMethod.getBalance(), order.getOrderAmount())) < 0) {
            tvNext.setText("乐币不足 去充值");
            return false;
        }
        return true;
    }

    /**
     * 设置 没有父窗体的 提示框的宽度
     */
    private void onContentWidth() {
        // Portrait takes the full app width and landscape 60 percent, truncated to int, so 2000 in
        // landscape gives 1200.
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
