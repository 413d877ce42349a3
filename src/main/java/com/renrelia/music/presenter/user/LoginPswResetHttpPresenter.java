/*
 * Resets the password for a mobile number through UserService and reports the plain ResponseData
 * to the Present. smsCodeVerify registers an RxAndroid callback under getId(). The work step
 * writes the mobile and both password entries into the shared loginPswResetParams, then blocks on
 * loginPswReset. The result step branches on the response code, and failures attach those params.
 */
package com.renrelia.music.presenter.user;

import com.library.common.encryption.Base64Utils;
import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.user.LoginPswResetParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.http.service.UserService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

/**
 * 密码重置
 *
 */

public class LoginPswResetHttpPresenter extends HttpPresenterImpl<ResponseData, UserService> {

    /**
     * Reused across calls; each call overwrites all three fields before the request.
     */
    private LoginPswResetParams loginPswResetParams = new LoginPswResetParams();

    public LoginPswResetHttpPresenter(Present present) {
        super(present);
    }

    /**
     * 密码重置
     *
     * @param mobile
     * @param psw1
     * @param psw2
     */
    public void smsCodeVerify(final String mobile, final String psw1, final String psw2) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData>() {
            @Override
            protected ResponseData runInNewThread() {
                loginPswResetParams.setMobile(mobile);
                // Both entries are Base64-encoded separately and sent as given; the two values are
                // not compared here.
                loginPswResetParams.setPassword(Base64Utils.encode(psw1));
                loginPswResetParams.setConfirmPsw(Base64Utils.encode(psw2));
                return service.loginPswReset(loginPswResetParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData model) {
                if (model.isSuccess(model.getCode())) {
                    present.onPresent(LoginPswResetHttpPresenter.this, model, true);
                } else {
                    // A non-success code still goes to onError, carrying the model and the
                    // server's message.
                    present.onError(LoginPswResetHttpPresenter.this, model, new PresenterException(model.getMessage(), loginPswResetParams), true);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                present.onError(LoginPswResetHttpPresenter.this, null, error(error, loginPswResetParams), true);
            }

        }, getId());
    }
}
