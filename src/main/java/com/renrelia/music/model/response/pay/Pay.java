/*
 * Payment data from the server: a method code, plus a param string that holds either JSON or an
 * Alipay order string, depending on the method.
 */
package com.renrelia.music.model.response.pay;

public class Pay {
    private String method;               // 支付方式
    private String param;                // JSON 或支付宝订单串

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
