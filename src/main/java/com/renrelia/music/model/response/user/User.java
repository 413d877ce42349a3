/*
 * Holds one user's profile and session token, every value as a string. Seven fields can be changed
 * through setters. Code, login name and registration phone only have getters, so nothing in this
 * class changes them after the object is built.
 */
package com.renrelia.music.model.response.user;

import java.io.Serializable;

/**
 * The signed-in user. Serializable because GlobalConfig stores it with Java serialization.
 */
public class User implements Serializable {
    /**
     * Kept fixed so stored instances still deserialize after compatible changes to the fields;
     * changing it makes earlier saved forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String token;
    private String nickname;
    private String avatar;
    private String sex;                  // 0 保密，1 男，2 女
    private String birthday;             // yyyy-MM-dd
    private String email;
    private String code;                 // 用户ID
    private String loginName;
    private String registerPhone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Stores the value as given; it is not checked against the codes listed on the field.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * No format check is made here.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCode() {
        return code;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getRegisterPhone() {
        return registerPhone;
    }
}
