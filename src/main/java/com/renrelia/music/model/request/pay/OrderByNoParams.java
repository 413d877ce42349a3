/*
 * Looks up one order by its order number, the only field this request holds.
 */
package com.renrelia.music.model.request.pay;

import com.renrelia.music.model.request.RequestData;

public class OrderByNoParams extends RequestData {
    private String orderNo;              // 订单号

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
