package com.renrelia.music.aliapi;

import android.content.Context;
import android.os.Handler;

import com.renrelia.music.model.local.AliPayEntryResultEvent;
import com.renrelia.music.model.response.third.AliPayTradeAppPayResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Alipay entry, shaped like ISMPayAPI. The Alipay SDK and app are not part of this build, so no
 * payment is made: sendReq answers with an empty (unpaid) result, posted as an
 * AliPayEntryResultEvent on the main looper once the caller's code has returned. PaymentActivity
 * then asks the server for the order's status, which stays unpaid.
 */
public class IAliPayAPI {

    private Handler payHandler;

    public IAliPayAPI(Context context) {
        payHandler = new Handler(context.getMainLooper());
    }

    /**
     * orderInfo is the order string the server signed for Alipay (Pay.getParam()).
     */
    public void sendReq(String orderInfo) {
        payHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new AliPayEntryResultEvent(new AliPayTradeAppPayResponse()));
            }
        });
    }
}
