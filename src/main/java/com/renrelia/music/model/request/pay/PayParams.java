package com.renrelia.music.model.request.pay;

import com.renrelia.music.model.request.RequestData;

/**
 * Also travels as JSON inside Pay.param and is parsed back, so the field names are the
 * keys on both trips.
 */
public class PayParams extends RequestData {
    private String userId;
    private String orderId;
    private String method;
    private String upId;                 // 用户套餐id

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }
}
