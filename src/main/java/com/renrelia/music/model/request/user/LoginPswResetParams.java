package com.renrelia.music.model.request.user;

import com.renrelia.music.model.request.RequestData;

/**
 * Resets the login password for the account on one mobile number. The new password is sent twice,
 * as password and confirmPsw, and this class does not compare the two.
 */
public class LoginPswResetParams extends RequestData {
    private String mobile;
    private String password;             // Base64
    private String confirmPsw;           // Base64

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPsw(String confirmPsw) {
        this.confirmPsw = confirmPsw;
    }
}
