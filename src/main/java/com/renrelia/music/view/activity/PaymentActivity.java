/*
 * Places an order for the item carried by a sticky PaymentEvent, lets the user pick how to pay in
 * a popup, and then checks whether the order was completed. init turns the music, set meal or
 * charge amount into a Payment and sends the order request. The order response is stored in the
 * order field and picks the popup; for order type "1" the user's set meals are fetched first. Any
 * of the three pay-entry result events triggers a status query by order number. Status "2"
 * confirms the purchase and broadcasts it; any other status or a failed query shows a
 * delayed-order notice instead.
 */
package com.renrelia.music.view.activity;

import android.widget.RelativeLayout;

import butterknife.BindView;

import com.library.common.utils.ScreenUtils;
import com.library.common.utils.Toaster;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.AliPayEntryResultEvent;
import com.renrelia.music.model.local.MusicPurchaseChangedEvent;
import com.renrelia.music.model.local.Payment;
import com.renrelia.music.model.local.PaymentEvent;
import com.renrelia.music.model.local.PurchasedChargeAmountEvent;
import com.renrelia.music.model.local.PurchasedSetMealEvent;
import com.renrelia.music.model.local.SMPayEntryResultEvent;
import com.renrelia.music.model.local.WXPayEntryResultEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.model.response.business.SetMeal;
import com.renrelia.music.model.response.pay.ChargeAmount;
import com.renrelia.music.model.response.pay.Order;
import com.renrelia.music.presenter.pay.OrderByNoHttpPresenter;
import com.renrelia.music.presenter.pay.OrderHttpPresenter;
import com.renrelia.music.presenter.user.UserSetMealsHttpPresenter;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.view.dialog.xpopup.callback.AutoFinishXPopupCallback;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.renrelia.music.view.dialog.xpopup.pay.PaymentMethodPurchaseXpopup;
import com.renrelia.music.view.dialog.xpopup.pay.PaymentSetMealPurchaseXpopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PaymentActivity extends BaseCombinationActivity implements Present<ResponseData> {
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * All three presenters report back to this activity through onPresent and onError, which tell
     * them apart by comparing getId() values.
     */
    OrderHttpPresenter orderHttpPresenter;
    OrderByNoHttpPresenter orderByNoHttpPresenter;
    UserSetMealsHttpPresenter userSetMealsHttpPresenter;
    /**
     * Holds the popup that was last built, so later steps can dismiss the same instance.
     */
    BasePopupView xpopupView;
    Music music;
    SetMeal setMeal;
    ChargeAmount chargeAmount;
    /**
     * Set only by the order response; onPaymentSuccess reads its order number, so a payment result
     * must arrive after that response.
     */
    Order order;

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // The presenters are created before init() because init sends the order request straight
        // away.
        orderHttpPresenter = new OrderHttpPresenter(this);
        orderByNoHttpPresenter = new OrderByNoHttpPresenter(this);
        userSetMealsHttpPresenter = new UserSetMealsHttpPresenter(this);

        init();
    }

    private void init() {
        // Removing the sticky event rather than only reading it means a later launch cannot pick
        // up the same payment again; with no event there is nothing to buy, so the activity
        // closes.
        PaymentEvent paymentEvent = EventBus.getDefault().removeStickyEvent(PaymentEvent.class);
        if (paymentEvent == null) {
            finish();
            return;
        }
        music = paymentEvent.getMusic();
        setMeal = paymentEvent.getSetMeal();
        chargeAmount = paymentEvent.getChargeAmount();
        // Each non-null item overwrites payment, so if several are set the last one checked wins:
        // charge amount over set meal over music.
        Payment payment = null;
        if (music != null) {
            payment = DataUtils.musicToPay(music);
        }
        if (setMeal != null) {
            payment = DataUtils.setMealToPay(setMeal);
        }
        if (chargeAmount != null) {
            payment = DataUtils.chargeAmountToPay(chargeAmount);
        }
        if (payment == null) {
            Toaster.shortToast("不支持的商品类型");
            finish();
        } else {
            // This loading dialog is dismissed by the order branch of either onPresent or onError.
            LoadingDialog.show(getContext());
            orderHttpPresenter.order(GlobalConfig.getUserId(), payment.getId(), payment.getType(), payment.getName());
        }
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData data, boolean pageFinish) {
        // The branches are separate ifs rather than else-ifs, so a response is handled by
        // whichever presenter id it matches.
        if (presenter.getId() == orderHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            order = (Order) data.getData();
            showPaymentMethodXpopup(order);
        }
        if (presenter.getId() == userSetMealsHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            List data1 = (List) data.getData();
            // If the user already has a set meal, the set-meal popup gets the list; otherwise the
            // method popup is built with its extra flag set to true.
            if (DataUtils.hasUserSetMeal(data1)) {
                xpopupView = new PaymentSetMealPurchaseXpopup(getContext(), order, data1);
            } else {
                xpopupView = new PaymentMethodPurchaseXpopup(getContext(), order, true);
            }
            showXpopup();
        }
        if (presenter.getId() == orderByNoHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            Order oder = (Order) data.getData();
            // Only status "2" counts as paid; any other value leads to the delayed-order notice.
            if ("2".equals(oder.getStatus())) {
                onOrderComplete();
            } else {
                onOrderUnknown();
            }
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData data, PresenterException e, boolean isExcuteError) {
        if (presenter.getId() == orderHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            // A failed order request or set-meal lookup leaves nothing to pay for, so confirming
            // the alert closes the activity.
            AlertDialog.show(getContext(), e.getMessage(), "确定", this::finish);
        }
        if (presenter.getId() == userSetMealsHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            AlertDialog.show(getContext(), e.getMessage(), "确定", this::finish);
        }
        if (presenter.getId() == orderByNoHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            // A failed status query does not close the screen; it shows the same notice as an
            // unconfirmed status.
            onOrderUnknown();
        }
    }

    private void showPaymentMethodXpopup(Order order) {
        // For order type "1" the choice of popup waits for the set-meal response, and the request
        // uses the type of the music field.
        if ("1".equals(order.getType())) {
            LoadingDialog.show(getContext());
            userSetMealsHttpPresenter.userSetMeals(GlobalConfig.getUserId(), music.getType());
            return;
        }
        if ("2".equals(order.getType())) {
            xpopupView = new PaymentMethodPurchaseXpopup(getContext(), order);
        }
        if ("3".equals(order.getType())) {
            xpopupView = new PaymentMethodPurchaseXpopup(getContext(), order);
        }
        // Types "2" and "3" build the same method popup; any other type leaves xpopupView null, so
        // a toast is shown and the activity closes.
        if (xpopupView != null) {
            showXpopup();
        } else {
            Toaster.shortToast("不支持的商品类型");
            finish();
        }
    }


    private void showXpopup() {
        // The popup is shown in view mode, cannot be closed by touching outside it or by dragging,
        // and its callback is given this activity.
        new XPopup.Builder(getContext()).isViewMode(true).dismissOnTouchOutside(false).enableDrag(false).setPopupCallback(new AutoFinishXPopupCallback(this)).asCustom(xpopupView).show();
    }

    private void dismissXpopup() {
        if (xpopupView != null) {
            xpopupView.dismiss();
        }
    }


    @Override
    public void onEvenBus(Object arg) {
        super.onEvenBus(arg);
        // All three result events are handled the same way; their content is not read, and the
        // order status is confirmed with the server instead.
        if (arg instanceof WXPayEntryResultEvent) {
            onPaymentSuccess();
        }
        if (arg instanceof AliPayEntryResultEvent) {
            onPaymentSuccess();
        }
        if (arg instanceof SMPayEntryResultEvent) {
            onPaymentSuccess();
        }

    }

    private void onPaymentSuccess() {
        LoadingDialog.show(getContext());
        // The status query is sent with the order number and the value 2.
        orderByNoHttpPresenter.orderStatus(order.getOrderNum(), 2);
    }

    private void onOrderComplete() {
        // Purchase events are posted only after the user confirms the success alert; each item
        // that is set is broadcast, and music is also marked purchased.
        AlertDialog.show(getContext(), "购买成功", "确定", () -> {
            if (music != null) {
                music.setPurchased(true);
                EventBus.getDefault().post(new MusicPurchaseChangedEvent(music));
            }
            if (setMeal != null) {
                EventBus.getDefault().post(new PurchasedSetMealEvent(setMeal));
            }
            if (chargeAmount != null) {
                EventBus.getDefault().post(new PurchasedChargeAmountEvent(chargeAmount));
            }
            if (xpopupView != null) {
                xpopupView.dismiss();
            }
            dismissXpopup();
        });
    }

    private void onOrderUnknown() {
        // Only the popup is dismissed, so the activity stays open after the notice.
        AlertDialog.show(getContext(), "订单可能有延迟，请稍候查询。若长时间后依然未购买成功，请拨打客服", "确定", this::dismissXpopup);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full-screen mode is applied again on every resume, not only once at start.
        ScreenUtils.fullScreen(this, true);
    }

    /**
     * This override does not call super, so the base class's status-bar setup does not run for
     * this screen.
     */
    @Override
    protected void onInitStatusBar() {

    }

    @Override
    protected int onLayout() {
        return R.layout.activity_payment;
    }

    @Override
    protected void onDestroy() {
        // Each presenter is destroyed after the base teardown.
        super.onDestroy();
        orderHttpPresenter.destroy();
        orderByNoHttpPresenter.destroy();
        userSetMealsHttpPresenter.destroy();
    }

}
