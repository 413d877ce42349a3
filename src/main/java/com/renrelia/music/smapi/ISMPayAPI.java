/*
 * Runs a pay request and routes its JSON result back through SMPayEntryActivity. sendReq shows a
 * loading dialog and sends the parsed PayParams on a worker thread. It then hands the serialized
 * ResponseData to PayHandler on the main looper, which dismisses the dialog and starts the
 * activity with the result as an extra. That activity calls handleIntent, which forwards the
 * request or response extra to the given ISMAPIEventHandler.
 */
package com.renrelia.music.smapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.library.net.http.kernel.HttpServicePool;
import com.renrelia.music.model.request.pay.PayParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.gson.IGson;
import com.renrelia.music.network.http.service.PayService;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;

public class ISMPayAPI {

    /**
     * handleIntent reads this extra and passes it to onReq.
     */
    private static final String BUNDLE_KEY_SMPAY_REQ = "SMPAY_REQ";
    private static final String BUNDLE_KEY_SMPAY_RESP = "SMPAY_RESP";

    private Context context;

    private ISMAPIEventHandler ismapiEventHandler;

    public ISMPayAPI(Context context) {

        this.context = context;
        // The handler is built on the context's main looper, so dialog dismissal and the activity
        // start run on the UI thread even though the result arrives from a worker thread.
        payHandler = new PayHandler(context.getMainLooper());
    }

    class PayHandler extends Handler {
        public PayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 0 carries the JSON string built in sendReq; any other code only closes the
                // dialog.
                case 0:
                    String data = (String) msg.obj;
                    LoadingDialog.dismiss();
                    sendResp(data);
                    break;
                default:
                    LoadingDialog.dismiss();
                    break;
            }
        }
    }

    private PayHandler payHandler;

    public void sendReq(String data) {
        LoadingDialog.show(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This stays an empty ResponseData if the call throws, so a failure is still
                // serialized and delivered as a response rather than dropped.
                ResponseData responseData = new ResponseData<>();
                try {
                    // blockingSingle waits for the service result, which is why this runs off the
                    // main thread.
                    responseData = HttpServicePool.getInstance().findServiceByClass(PayService.class).pay(IGson.getInstance().toModel(data, PayParams.class)).blockingSingle();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Message message = new Message();
                message.what = 0;
                message.obj = IGson.getInstance().toJsonString(responseData);
                payHandler.sendMessage(message);
            }
        }).start();
    }

    public void sendResp(String resp) {
        Intent intent = new Intent(context, SMPayEntryActivity.class);
        intent.putExtra(BUNDLE_KEY_SMPAY_RESP, resp);
        context.startActivity(intent);
    }

    /**
     * Stores the handler, then calls onReq before onResp when both extras are present. A null
     * handler skips dispatch, and the result is true in every case.
     */
    public boolean handleIntent(Intent data, ISMAPIEventHandler ismapiEventHandler) {

        this.ismapiEventHandler = ismapiEventHandler;
        if (ismapiEventHandler != null) {
            String req = data.getStringExtra(BUNDLE_KEY_SMPAY_REQ);
            String resp = data.getStringExtra(BUNDLE_KEY_SMPAY_RESP);
            if (req != null) {
                this.ismapiEventHandler.onReq(req);
            }
            if (resp != null) {
                this.ismapiEventHandler.onResp(resp);
            }
        }
        return true;
    }

}
