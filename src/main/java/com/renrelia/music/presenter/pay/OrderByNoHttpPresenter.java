/*
 * Queries an order by its number through PayService, either once or by polling, and reports the
 * outcome to the Present callback. Each public method queues an RxAndroid callback under this
 * presenter's id. The blocking request runs in runInNewThread, runInMainThread routes a response
 * to onPresent or onError by its code, and errorInRun reports a thrown error with no response. The
 * orderParams field is shared by both methods and is attached to every reported error.
 */
package com.renrelia.music.presenter.pay;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.pay.OrderByNoParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.pay.Order;
import com.renrelia.music.network.http.service.PayService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class OrderByNoHttpPresenter extends HttpPresenterImpl<ResponseData<Order>, PayService> {

    /**
     * Reused across calls; each call overwrites its order number first, so error reports carry the
     * most recent number set.
     */
    private OrderByNoParams orderParams = new OrderByNoParams();

    public OrderByNoHttpPresenter(Present present) {
        super(present);
    }

    public void orderStatus(final String orderNo){
        // A single query with no polling, the same as passing a cycleCount of 1.
        orderStatus(orderNo, 1);
    }
    /**
     * 查询订单状态，最多查询 cycleCount 次，状态为 "2" 时提前结束
     * @param orderNo 订单号
     * @param cycleCount 最多查询次数
     */
    public void orderStatus(final String orderNo, final int cycleCount){
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<Order>>() {
            @Override
            protected ResponseData<Order> runInNewThread() {
                ResponseData<Order> data = null;
                // Set only so that error reports name this order; the request itself is sent with
                // the fresh params built below.
                orderParams.setOrderNo(orderNo);
                final OrderByNoParams params = new OrderByNoParams();
                params.setOrderNo(orderNo);
                // For example, with cycleCount 3 and statuses "1" then "2", two requests are sent
                // and the second response is returned; if "2" never appears, the last response is
                // returned.
                for (int i=0; i<cycleCount; i++){
                    data = service.orderByNo(params).blockingSingle();
                    // The success check comes first, so getData is read only from a successful
                    // response.
                    if (data.isSuccess() && "2".equals(data.getData().getStatus())) {
                        break;
                    }
                }
                return data;
            }

            @Override
            protected void runInMainThread(ResponseData<Order> data) {
                if (data.isSuccess(data.getCode())) {
                    present.onPresent(OrderByNoHttpPresenter.this, data, true);
                } else {
                    present.onError(OrderByNoHttpPresenter.this, data, new PresenterException(data.getMessage(), orderParams), true);
                }
            }

            @Override
            protected void errorInRun(Throwable throwable) {
                // A thrown error leaves no response, so null is passed as the data and the base
                // class's error wraps the throwable with the params.
                present.onError(OrderByNoHttpPresenter.this, null, error(throwable, orderParams),  true);
            }
        }, getId());
    }

    public void orderByNo(final String orderNo){
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<Order>>() {
            @Override
            protected ResponseData<Order> runInNewThread() {
                orderParams.setOrderNo(orderNo);
                return service.orderByNo(orderParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData<Order> data) {
                if (data.isSuccess(data.getCode())) {
                    present.onPresent(OrderByNoHttpPresenter.this, data, true);
                } else {
                    present.onError(OrderByNoHttpPresenter.this, data, new PresenterException(data.getMessage(), orderParams), true);
                }
            }

            @Override
            protected void errorInRun(Throwable throwable) {
                present.onError(OrderByNoHttpPresenter.this, null, error(throwable, orderParams),  true);
            }
        }, getId());
    }
}
