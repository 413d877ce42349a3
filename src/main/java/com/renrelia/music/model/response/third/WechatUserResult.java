package com.renrelia.music.model.response.third;

import java.io.Serializable;

/**
 * WeChat user info, from WeChat's userinfo call or from the sign-in platform's user map.
 * Serializable because WXEntryResult holds it.
 */
public class WechatUserResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String unionid;
    private String headimgurl;
    private String nickname;
    private Integer errcode;
    private String errmsg;

    public String getUnionid() {
        return unionid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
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
