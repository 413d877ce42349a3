/*
 * Logs in through a third-party identity, given its source and id, via UserService and reports the
 * User response to the Present. loginThird registers an RxAndroid callback under getId(). The work
 * step fills the shared loginThirdParams and blocks on loginThird, and the result step branches on
 * the response code. Both failure paths attach the params to the error.
 */
package com.renrelia.music.presenter.user;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.user.LoginThirdParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.user.User;
import com.renrelia.music.network.http.service.UserService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

/**
 * 第三方登录
 *
 */

public class LoginThirdHttpPresenter extends HttpPresenterImpl<ResponseData<User>, UserService> {

    /**
     * Reused by every call; source and thirdId are overwritten before each request.
     */
    private LoginThirdParams loginThirdParams = new LoginThirdParams();

    public LoginThirdHttpPresenter(Present present) {
        super(present);
    }


    /**
     * 第三方登录
     *
     * @param source  来源
     * @param thirdId 第三方id
     */
    public void loginThird(final String source, final String thirdId) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<User>>() {
            @Override
            protected ResponseData<User> runInNewThread() {
                loginThirdParams.setSource(source);
                loginThirdParams.setThirdId(thirdId);
                return service.loginThird(loginThirdParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData<User> model) {
                if (model.isSuccess(model.getCode())) {
                    present.onPresent(LoginThirdHttpPresenter.this, model, true);
                } else {
                    // A response with a failing code goes to onError with the model, its message
                    // and the params used.
                    present.onError(LoginThirdHttpPresenter.this, model, new PresenterException(model.getMessage(), loginThirdParams), true);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                present.onError(LoginThirdHttpPresenter.this, null, error(error, loginThirdParams), true);
            }

        }, getId());
    }
}
