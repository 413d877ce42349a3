/*
 * Carries a mobile number and an smsmode code on top of RequestData, using the inherited no-arg
 * constructor, so no paging is set.
 */
package com.renrelia.music.model.request.user;

import com.renrelia.music.model.request.RequestData;

public class SmsCodeParams extends RequestData {
    private String mobile;
    private String smsmode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmsMode() {
        return smsmode;
    }

    public void setSmsMode(String smsmode) {
        this.smsmode = smsmode;
    }

    public interface SMS_MODE {
        /**
         * Codes meant for setSmsMode; the setter itself stores any string, unchecked.
         */
        String THIRD_BIND = "1";//第三方登录绑定手机号获取验证码
        String APP_LOGIN = "2";//app登录（忘记密码）获取验证码
    }
}
