/*
 * Places an order for a user and goods id, with a type and remark, through PayService and reports
 * the result to the Present callback. It uses the same three-step RxAndroid callback as the other
 * presenters: a blocking request in runInNewThread, routing by response code in runInMainThread,
 * and errorInRun for a thrown error.
 */
package com.renrelia.music.presenter.pay;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.pay.OrderParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.pay.Order;
import com.renrelia.music.network.http.service.PayService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class OrderHttpPresenter extends HttpPresenterImpl<ResponseData<Order>, PayService> {

    /**
     * One instance is reused for every call; all four fields are written before each request, so
     * no value from an earlier order carries over.
     */
    private OrderParams orderParams = new OrderParams();

    public OrderHttpPresenter(Present present) {
        super(present);
    }

    public void order(final String userId, final String goodsId, final String type, final String remark){
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<Order>>() {
            @Override
            protected ResponseData<Order> runInNewThread() {
                orderParams.setUserId(userId);
                orderParams.setGoodsId(goodsId);
                orderParams.setType(type);
                orderParams.setRemark(remark);
                return service.order(orderParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData<Order> data) {
                if (data.isSuccess(data.getCode())) {
                    present.onPresent(OrderHttpPresenter.this, data, true);
                } else {
                    present.onError(OrderHttpPresenter.this, data, new PresenterException(data.getMessage(), orderParams), true);
                }
            }

            @Override
            protected void errorInRun(Throwable throwable) {
                // With no response to pass, null goes as the data and the base class's error wraps
                // the throwable together with the params.
                present.onError(OrderHttpPresenter.this, null, error(throwable, orderParams),  true);
            }
        }, getId());
    }
}
