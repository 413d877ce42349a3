package com.renrelia.music.model.response.pay;

/**
 * A payment method row: name, method code and icon. balance is shown only when set.
 */
public class PaymentMethod {
    private String name;
    private String method;               // 1 微信，2 支付宝，4 套餐，5 乐币
    private int icon;                    // drawable 资源
    private String balance;              // 乐币余额

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getBalance() {
        return balance;
    }
}
