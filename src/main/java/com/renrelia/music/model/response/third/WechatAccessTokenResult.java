package com.renrelia.music.model.response.third;

/**
 * Reply of WeChat's OAuth access-token call. A failed call carries errcode and errmsg instead of
 * the token.
 */
public class WechatAccessTokenResult {
    private String access_token;
    private String openid;
    private Integer errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getErrmsg() {
        return errmsg;
    }

    /**
     * No errcode, or 0, means success.
     */
    public boolean isSuccess() {
        return errcode == null || errcode == 0;
    }
}
