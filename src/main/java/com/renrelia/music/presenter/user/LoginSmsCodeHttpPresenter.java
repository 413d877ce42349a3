/*
 * Logs in with a mobile number and SMS code through UserService and reports the User response to
 * the Present. loginSmCodes registers an RxAndroid callback under getId(). The work step sets
 * mobile and captcha on the shared params and blocks on loginSmsCode. The result step branches on
 * the response code, and both failure paths attach the params.
 */
package com.renrelia.music.presenter.user;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.user.LoginSmsCodeParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.user.User;
import com.renrelia.music.network.http.service.UserService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

/**
 * 手机登录
 *
 */

public class LoginSmsCodeHttpPresenter extends HttpPresenterImpl<ResponseData<User>, UserService> {

    /**
     * A LoginSmsCodeParams instance reused by every call; mobile and captcha are overwritten each
     * time.
     */
    private LoginSmsCodeParams loginPswParams = new LoginSmsCodeParams();

    public LoginSmsCodeHttpPresenter(Present present) {
        super(present);
    }

    /**
     * 手机登录
     *
     * @param code
     * @param mobile
     */
    public void loginSmCodes(final String mobile, final String code) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<User>>() {
            @Override
            protected ResponseData<User> runInNewThread() {
                loginPswParams.setMobile(mobile);
                // The code argument is sent in the captcha field.
                loginPswParams.setCaptcha(code);
                return service.loginSmsCode(loginPswParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData<User> model) {
                if (model.isSuccess(model.getCode())) {
                    present.onPresent(LoginSmsCodeHttpPresenter.this, model, true);
                } else {
                    present.onError(LoginSmsCodeHttpPresenter.this, model, new PresenterException(model.getMessage(), loginPswParams), true);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                // Thrown failures report a null model along with the params.
                present.onError(LoginSmsCodeHttpPresenter.this, null, error(error, loginPswParams), true);
            }

        }, getId());
    }
}
