/*
 * Sends a payment request for an order, with a method and package id, through PayService and
 * reports the SMPayResp result to the Present callback. The blocking request runs in
 * runInNewThread of an RxAndroid callback queued under this presenter's id. runInMainThread routes
 * the response by its code to onPresent or onError, and errorInRun reports a thrown error with
 * null data.
 */
package com.renrelia.music.presenter.pay;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.pay.PayParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.pay.SMPayResp;
import com.renrelia.music.network.http.service.PayService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class PayHttpPresenter extends HttpPresenterImpl<ResponseData<SMPayResp>, PayService> {

    /**
     * Reused for every call; all four fields are overwritten before each request and attached to
     * error reports.
     */
    private PayParams payParams = new PayParams();

    public PayHttpPresenter(Present present) {
        super(present);
    }

    public void pay(final String userId, final String orderId, final String method, final String packageId){
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<SMPayResp>>() {
            @Override
            protected ResponseData<SMPayResp> runInNewThread() {
                payParams.setUserId(userId);
                payParams.setOrderId(orderId);
                payParams.setMethod(method);
                // The package id argument is sent through the params' UpId setter.
                payParams.setUpId(packageId);
                return service.pay(payParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData<SMPayResp> data) {
                if (data.isSuccess(data.getCode())) {
                    present.onPresent(PayHttpPresenter.this, data, true);
                } else {
                    // A response whose code is not a success still goes to the caller, together
                    // with an exception built from its message and the params.
                    present.onError(PayHttpPresenter.this, data, new PresenterException(data.getMessage(), payParams), true);
                }
            }

            @Override
            protected void errorInRun(Throwable throwable) {
                present.onError(PayHttpPresenter.this, null, error(throwable, payParams),  true);
            }
        }, getId());
    }
}
