/*
 * Fetches an order for a user and music id through PayService and hands the result to the Present
 * callback. The request blocks inside runInNewThread of an RxAndroid callback queued under this
 * presenter's id. runInMainThread passes a response whose code counts as success to onPresent and
 * any other response to onError, and errorInRun reports a thrown error.
 */
package com.renrelia.music.presenter.pay;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.pay.OrderDetailParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.pay.Order;
import com.renrelia.music.network.http.service.PayService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class OrderDetailHttpPresenter extends HttpPresenterImpl<ResponseData<Order>, PayService> {

    /**
     * Filled again by each call and attached to the exception on both error paths, so the report
     * shows the ids that were sent.
     */
    private OrderDetailParams orderDetailParams = new OrderDetailParams();

    public OrderDetailHttpPresenter(Present present) {
        super(present);
    }

    public void orderDetail(final String uid, final String musicId){
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<Order>>() {
            @Override
            protected ResponseData<Order> runInNewThread() {
                orderDetailParams.setUserId(uid);
                orderDetailParams.setMusicId(musicId);
                return service.orderDetail(orderDetailParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData<Order> data) {
                if (data.isSuccess(data.getCode())) {
                    present.onPresent(OrderDetailHttpPresenter.this, data, true);
                } else {
                    // The server's message becomes the exception text, and the failed response
                    // itself is still passed along.
                    present.onError(OrderDetailHttpPresenter.this, data, new PresenterException(data.getMessage(), orderDetailParams), true);
                }
            }

            @Override
            protected void errorInRun(Throwable throwable) {
                present.onError(OrderDetailHttpPresenter.this, null, error(throwable, orderDetailParams),  true);
            }
        }, getId());
    }

}
