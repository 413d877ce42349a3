/*
 * Login body with username and password. Of the request classes here, only this one also has
 * getters, so both values can be read back after being set.
 */
package com.renrelia.music.model.request.user;

import com.renrelia.music.model.request.RequestData;

public class LoginPswParams extends RequestData {
    private String userName;
    private String password;             // Base64

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
