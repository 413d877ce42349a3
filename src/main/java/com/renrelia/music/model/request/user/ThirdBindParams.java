/*
 * Binds a third-party account to a mobile number that is confirmed by SMS code. The account's
 * source and id are sent along with its avatar and nickname.
 */
package com.renrelia.music.model.request.user;

import com.renrelia.music.model.request.RequestData;

public class ThirdBindParams extends RequestData {
    private String source;               // wechat / qq
    private String thirdId;
    private String mobile;
    private String captcha;              // 短信验证码
    /**
     * Avatar, nickname, source and thirdId match the four fields of ThirdUserCommon, so one such
     * object supplies everything but mobile and captcha.
     */
    private String avatar;
    private String nickname;

    public void setSource(String source) {
        this.source = source;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
