/*
 * Profile update body: user id plus avatar URL, nickname, sex code, email and birthday, each kept
 * as a string.
 */
package com.renrelia.music.model.request.user;

import com.renrelia.music.model.request.RequestData;

public class UserUpdateParams extends RequestData {
    private String userId;
    private String avatarUrl;            // 头像
    private String name;                 // 昵称
    private String sex;                  // 0 保密，1 男，2 女
    private String email;
    private String birthday;             // yyyy-MM-dd

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes the code as a string such as "1", not an int, and checks no range.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The value must already be formatted; the setter does no parsing or checking, so "2001-5-3"
     * would be stored as is.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
