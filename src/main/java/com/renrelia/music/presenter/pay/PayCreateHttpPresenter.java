/*
 * Creates a payment for an order with a chosen method through PayService and returns the Pay
 * result to the Present callback. A blocking request runs in runInNewThread of an RxAndroid
 * callback queued under this presenter's id. runInMainThread routes the response by its code to
 * onPresent or onError, and errorInRun sends a thrown error to onError.
 */
package com.renrelia.music.presenter.pay;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.pay.PayCreateParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.pay.Pay;
import com.renrelia.music.network.http.service.PayService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class PayCreateHttpPresenter extends HttpPresenterImpl<ResponseData<Pay>, PayService> {

    /**
     * Overwritten field by field on each call and attached to both kinds of error report.
     */
    private PayCreateParams payCreateParams = new PayCreateParams();

    public PayCreateHttpPresenter(Present present) {
        super(present);
    }

    public void payCreate(final String userId, final String orderId, final String method){
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<Pay>>() {
            @Override
            protected ResponseData<Pay> runInNewThread() {
                payCreateParams.setUserId(userId);
                payCreateParams.setOrderId(orderId);
                payCreateParams.setMethod(method);
                return service.payCreate(payCreateParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData<Pay> data) {
                // isSuccess is given the response's own code; a response that fails this check
                // still reaches the caller, through onError with the data attached.
                if (data.isSuccess(data.getCode())) {
                    present.onPresent(PayCreateHttpPresenter.this, data, true);
                } else {
                    present.onError(PayCreateHttpPresenter.this, data, new PresenterException(data.getMessage(), payCreateParams), true);
                }
            }

            @Override
            protected void errorInRun(Throwable throwable) {
                present.onError(PayCreateHttpPresenter.this, null, error(throwable, payCreateParams),  true);
            }
        }, getId());
    }
}
