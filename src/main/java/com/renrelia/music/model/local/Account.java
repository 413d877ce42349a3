package com.renrelia.music.model.local;

import java.io.Serializable;

/**
 * Saved login name and password. The constructor's account is the login name, read back as the
 * username.
 */
public class Account implements Serializable {
    private static final long serialVersionUID = 1L;

    private String username;
    private String password;

    public Account(String account, String psw) {
        this.username = account;
        this.password = psw;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
