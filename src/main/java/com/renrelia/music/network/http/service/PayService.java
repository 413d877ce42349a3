/*
 * Declares the Retrofit POST calls for creating and looking up orders and for creating and making
 * payments, each sending its params object as the body to a path from APIS.PAY.
 */
package com.renrelia.music.network.http.service;

import com.renrelia.music.model.request.pay.OrderByNoParams;
import com.renrelia.music.model.request.pay.OrderDetailParams;
import com.renrelia.music.model.request.pay.OrderParams;
import com.renrelia.music.model.request.pay.PayCreateParams;
import com.renrelia.music.model.request.pay.PayParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.pay.Order;
import com.renrelia.music.model.response.pay.Pay;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayService {

    /**
     * order, orderByNo and orderDetail post to three different paths, but all three parse the
     * payload as Order.
     */
    @POST(APIS.PAY.ORDER)
    Observable<ResponseData<Order>> order(@Body OrderParams params);
    @POST(APIS.PAY.ORDER_BY_NO)
    Observable<ResponseData<Order>> orderByNo(@Body OrderByNoParams params);
    @POST(APIS.PAY.ORDER_DETAIL)
    Observable<ResponseData<Order>> orderDetail(@Body OrderDetailParams params);

    /**
     * Declared with raw ResponseData, so this payment call has no typed payload; payCreate is the
     * call that returns a Pay object.
     */
    @POST(APIS.PAY.PAY)
    Observable<ResponseData> pay(@Body PayParams params);
    @POST(APIS.PAY.PAY_CREATE)
    Observable<ResponseData<Pay>> payCreate(@Body PayCreateParams params);

}
