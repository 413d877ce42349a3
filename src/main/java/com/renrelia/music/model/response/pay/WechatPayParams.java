/*
 * Read-only WeChat pay values: app id, partner id, prepay id, package, nonce, timestamp and
 * signature.
 */
package com.renrelia.music.model.response.pay;

/**
 * WeChat pay request values, parsed from Pay.param.
 */
public class WechatPayParams {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Spelled packages because package is a reserved word in Java.
     */
    private String packages;
    private String noncestr;
    private String timestamp;
    /**
     * A signature over the other values, so pass all of them on unchanged; altering any one
     * invalidates it.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackages() {
        return packages;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
