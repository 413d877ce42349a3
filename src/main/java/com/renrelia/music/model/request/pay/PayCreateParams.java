/*
 * Starts payment of an existing order for a user with a chosen method code. All three values are
 * strings.
 */
package com.renrelia.music.model.request.pay;

import com.renrelia.music.model.request.RequestData;

public class PayCreateParams extends RequestData {
    private String userId;
    private String orderId;
    private String method;               // 1 微信，2 支付宝

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Takes the order's id, which Order also exposes apart from its orderNum.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
