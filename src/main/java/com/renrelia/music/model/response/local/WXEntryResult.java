/*
 * Carries the result of a WeChat entry step: the ShareSDK platform, an error code and message, and
 * the WeChat user data. All four values are passed in one constructor and are read or replaced
 * through getters and setters.
 */
package com.renrelia.music.model.response.local;

import cn.sharesdk.framework.Platform;

import com.renrelia.music.model.response.third.WechatUserResult;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field. Serializing an instance therefore only
 * succeeds if the Platform and WechatUserResult objects it holds are serializable too.
 */
public class WXEntryResult implements Serializable{

    /**
     * 平台
     */
    private Platform platform;

    /**
     * 错误码
     */
    private Integer errorCode;

    /**
     * 错误信息
     */
    private String errorStr;

    /**
     * 微信用户信息
     */
    private WechatUserResult wechatUserResult;

    public WXEntryResult(Platform platform, Integer errorCode, String errorStr, WechatUserResult wechatUserResult) {
        this.platform = platform;
        this.errorCode = errorCode;
        this.errorStr = errorStr;
        this.wechatUserResult = wechatUserResult;
    }

    public Platform getPlatform() {
        return platform;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    /**
     * The code is a boxed Integer and may be null, so a caller that unboxes it to an int must
     * check for null first.
     */
    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorStr() {
        return errorStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    public WechatUserResult getWechatUserResult() {
        return wechatUserResult;
    }

    public void setWechatUserResult(WechatUserResult wechatUserResult) {
        this.wechatUserResult = wechatUserResult;
    }
}
