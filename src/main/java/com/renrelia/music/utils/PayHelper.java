/*
 * Starts the payment flow and hands off to the payment SDKs. The payment overloads post the item
 * as a sticky PaymentEvent, which PaymentActivity can read after it starts, and then open that
 * activity. Once the server returns a Pay, pay dispatches on its method code. Code "1" parses
 * WeChat parameters and sends a PayReq, code "2" passes the parameter text to IAliPayAPI, and
 * codes "4" and "5" pass it to ISMPayAPI.
 */
package com.renrelia.music.utils;

import android.content.Context;

import com.library.view.helper.JumpHelper;
import com.renrelia.music.aliapi.IAliPayAPI;
import com.renrelia.music.model.local.PaymentEvent;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.model.response.business.SetMeal;
import com.renrelia.music.model.response.pay.ChargeAmount;
import com.renrelia.music.model.response.pay.Pay;
import com.renrelia.music.model.response.pay.WechatPayParams;
import com.renrelia.music.network.gson.IGson;
import com.renrelia.music.smapi.ISMPayAPI;
import com.renrelia.music.view.activity.PaymentActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class PayHelper {
    public static final void payment(Context context, Music music) {
        // The event is posted before the activity starts. Because it is sticky, a subscriber that
        // registers later in the new screen still receives it.
        EventBus.getDefault().postSticky(new PaymentEvent(music));
        JumpHelper.startActivity(context, PaymentActivity.class);
    }

    public static final void payment(Context context, SetMeal setMeal) {
        EventBus.getDefault().postSticky(new PaymentEvent(setMeal));
        JumpHelper.startActivity(context, PaymentActivity.class);
    }

    public static final void payment(Context context, ChargeAmount chargeAmount) {
        EventBus.getDefault().postSticky(new PaymentEvent(chargeAmount));
        JumpHelper.startActivity(context, PaymentActivity.class);
    }

    /**
     * Any other method code sends nothing. Codes "4" and "5" are checked in a separate if after
     * the if/else chain, but no code matches both parts.
     */
    public static final void pay(Context context, Pay pay) {
        if ("1".equals(pay.getMethod())) {
            String param = pay.getParam();
            // The param field holds JSON text that Gson parses into WechatPayParams. Each field is
            // then copied one-to-one into the PayReq.
            WechatPayParams wechatPayParams = IGson.getInstance().toModel(param, WechatPayParams.class);
            // The WeChat API is created and registered with the app id from the server response,
            // not with a value configured in the app.
            IWXAPI api = WXAPIFactory.createWXAPI(context, wechatPayParams.getAppid(), true);
            api.registerApp(wechatPayParams.getAppid());
            PayReq req = new PayReq();
            req.appId = wechatPayParams.getAppid();
            req.partnerId = wechatPayParams.getPartnerid();
            req.prepayId = wechatPayParams.getPrepayid();
            req.packageValue = wechatPayParams.getPackages();
            req.nonceStr = wechatPayParams.getNoncestr();
            req.timeStamp = wechatPayParams.getTimestamp();
            req.sign = wechatPayParams.getSign();
            api.sendReq(req);
        } else if ("2".equals(pay.getMethod())) {
            // Alipay and ISMPayAPI both get the param string unparsed.
            String param = pay.getParam();
            IAliPayAPI aliPayAPI = new IAliPayAPI(context);
            aliPayAPI.sendReq(param);
        }
        if ("4".equals(pay.getMethod())||"5".equals(pay.getMethod())) {
            String param = pay.getParam();
            ISMPayAPI smPayAPI = new ISMPayAPI(context);
            smPayAPI.sendReq(param);
        }
    }

    /**
     * Builds a Music with fixed id, price, name and type, then runs it through the normal payment
     * entry point.
     */
    public static final void testPay(Context context) {
        Music music = new Music();
        music.setId("111");
        music.setPrice("33");
        music.setName("测试商品");
        music.setType("2");
        payment(context, music);
    }
}
