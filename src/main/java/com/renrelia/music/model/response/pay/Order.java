/*
 * One order as returned: id and order number, amount in cents, goods name, type and status codes,
 * order and expiry times, and payment channel. All are read-only strings.
 */
package com.renrelia.music.model.response.pay;

public class Order {
    private String id;
    private String orderNum;
    private String orderAmount;          // 分
    private String remark;
    private String type;                 // 1 乐曲，2 套餐，3 充值
    private String status;               // 2 已支付
    private String orderTime;
    private String expireTime;
    /**
     * The channel codes extend the payment method codes: 1, 2, 4 and 5 match PaymentMethod.method,
     * while 3 has no method entry.
     */
    private String channel;              // 1 微信，2 支付宝，3 Apple，4 套餐，5 乐币

    public String getId() {
        return id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    /**
     * Cents as text; for example, "990" is 9.90.
     */
    public String getOrderAmount() {
        return orderAmount;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getChannel() {
        return channel;
    }
}
