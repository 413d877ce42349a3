/*
 * Bottom popup that confirms buying a score with the user's set-meal package. The constructor
 * picks one package from the list. onCreate sizes the content, fills an orange-highlighted title
 * and a remaining-downloads line from that package, and registers for the cover view's refresh.
 * Tapping next puts the order id, package id and user id into PayParams with method "4",
 * serialises them to JSON inside a Pay, and hands that to PayHelper. The width is recomputed on
 * every configuration change, so landscape shows a narrower panel.
 */
package com.renrelia.music.view.dialog.xpopup.pay;

import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.common.utils.SpannableStringUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.request.pay.PayParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.pay.Order;
import com.renrelia.music.model.response.pay.Pay;
import com.renrelia.music.model.response.user.UserSetMeal;
import com.renrelia.music.network.gson.IGson;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.utils.PayHelper;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.dialog.xpopup.base.BaseBottomPopupView;

import java.util.List;

/**
 * @title 套餐购买弹窗
 */
public class PaymentSetMealPurchaseXpopup extends BaseBottomPopupView implements CoverView.OnRefreshListener, Present<ResponseData> {
    /**
     * Spans built in onCreate: the title with "乐谱套餐" in the orange highlight colour, and the
     * balance line with the remaining count highlighted.
     */
    SpannableStringBuilder moneyHeightLight;
    SpannableStringBuilder balanceHeightLight;

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.tv_next)
    TextView tvNext;

    @BindView(R.id.cv_view)
    CoverView cvView;

    Order order;

    //套餐列表
    List<UserSetMeal> userSetMeals;

    //选中的套餐
    UserSetMeal userSetMeal;

    /**
     * The chosen package is read without a null check in onCreate (getNum) and on the next click
     * (getId), so selectSetMeal must return a package for the popup to work.
     */
    public PaymentSetMealPurchaseXpopup(Context context, Order order, List<UserSetMeal> setMeals) {
        super(context);
        this.order = order;
        this.userSetMeals = setMeals;
        //从套餐列表中选择套餐
        this.userSetMeal = DataUtils.selectSetMeal(setMeals);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // The same sizing runs again from onConfigurationChanged after a rotation.
        onContentWidth();

        //标题设置
        moneyHeightLight = SpannableStringUtils.getBuilder(getContext())
                .append("将使用").append("乐谱套餐").setForegroundColor(getColorRes(R.color.color_text_orange_height_light)).append("购买此乐谱")
                .create(getContext());
        tvTitle.setText(moneyHeightLight);

        //剩余下载次数设置
        balanceHeightLight = SpannableStringUtils.getBuilder(getContext())
                .append("套餐剩余下载次数:剩余").append(userSetMeal.getNum()).setForegroundColor(getColorRes(R.color.color_text_orange_height_light))
                .append("首")
                .create(getContext());
        tvBalance.setText(balanceHeightLight);
        cvView.setOnRefreshListener(this);
        // The listener is registered before refresh(), so the refresh can reach
        // onCoverViewRefresh.
        cvView.refresh();

        tvNext.setEnabled(true);
    }

    @Override
    public void onCoverViewRefresh(CoverView view) {
        // Nothing needs loading here, so the refresh only sets cover type 1, the value
        // ThirdShareXpopup also sets once its list has items.
        cvView.setCoverType(1);
    }

    @OnClick({R.id.iv_close, R.id.rl_root, R.id.tv_next})
    void onViewClick(View v) {
        // rl_root is bound to this handler but matches neither branch, so taps on it do nothing.
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_next) {
            // Both PayParams and the outer Pay carry method "4". The params travel as a JSON
            // string in Pay's param field, so PayHelper receives a single object.
            PayParams params = new PayParams();
            params.setOrderId(order.getId());
            //套餐的id
            params.setUpId(userSetMeal.getId());
            params.setUserId(GlobalConfig.getUserId());
            params.setMethod("4");

            Pay pay = new Pay();
            pay.setMethod("4");
            pay.setParam(IGson.getInstance().toJsonString(params));
            PayHelper.pay(getContext(), pay);
        }
    }

    /**
     * Neither presenter callback changes any view; each only reads the presenter's id.
     */
    @Override
    public void onPresent(Presenter presenter, ResponseData result, boolean success) {
        presenter.getId();
    }

    @Override
    public void onError(Presenter presenter, ResponseData result, PresenterException exception, boolean success) {
        presenter.getId();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onContentWidth();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_payment_set_meal_purchase;
    }

    @Override
    protected int getPopupHeight() {
        // Leaves 100 px of the app height unused; for example, an app height of 1920 gives 1820.
        return XPopupUtils.getAppHeight(getContext()) - 100;
    }

    /**
     * Portrait uses the full app width and landscape 60% of it; for example, 2000 px wide in
     * landscape gives 1200. The width is written into rl_content's existing LayoutParams object.
     */
    private void onContentWidth() {

        float percent;
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            //竖屏
            percent = 1;
            percent = XPopupUtils.getAppWidth(getContext()) * percent;
        } else {
            //横屏
            percent = 0.6f;
            percent = XPopupUtils.getAppWidth(getContext()) * percent;
        }
        ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
        layoutParams.width = (int) percent;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
