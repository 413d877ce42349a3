/*
 * Wraps one WechatPayResp as a serializable event object; the constructor stores it as given and
 * the setter can replace it.
 */
package com.renrelia.music.model.local;

import com.renrelia.music.model.response.third.WechatPayResp;

import java.io.Serializable;

public class WXPayEntryResultEvent implements Serializable {

    private WechatPayResp wechatPayResp;

    public WXPayEntryResultEvent(WechatPayResp wechatPayResp) {
        this.wechatPayResp = wechatPayResp;
    }

    public WechatPayResp getWechatPayResp() {
        return wechatPayResp;
    }

    public void setWechatPayResp(WechatPayResp wechatPayResp) {
        this.wechatPayResp = wechatPayResp;
    }

}
