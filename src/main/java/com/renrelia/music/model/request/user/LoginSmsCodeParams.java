/*
 * Logs in with a mobile number and the SMS code sent to it. No password field is involved.
 */
package com.renrelia.music.model.request.user;

import com.renrelia.music.model.request.RequestData;

public class LoginSmsCodeParams extends RequestData {
    private String mobile;
    private String captcha;              // 短信验证码

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
