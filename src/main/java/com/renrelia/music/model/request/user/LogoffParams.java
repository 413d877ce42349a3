/*
 * Asks to close a user's account, confirmed by an SMS code. The user is named by id, not by mobile
 * number.
 */
package com.renrelia.music.model.request.user;

import com.renrelia.music.model.request.RequestData;

public class LogoffParams extends RequestData {
    private String userId;
    private String captcha;              // 短信验证码

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
