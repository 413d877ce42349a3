/*
 * Body for creating an order: the buyer, the goods id, the goods type code, and the goods name
 * carried in remark.
 */
package com.renrelia.music.model.request.pay;

import com.renrelia.music.model.request.RequestData;

public class OrderParams extends RequestData {
    private String userId;
    private String goodsId;              // 商品id
    private String type;                 // 1 乐曲，2 套餐，3 充值
    private String remark;               // 商品名

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * The same type codes appear in Order.type of the response, so the two must stay in step.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
