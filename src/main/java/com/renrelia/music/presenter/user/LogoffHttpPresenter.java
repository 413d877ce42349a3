/*
 * Closes a user account, given the user id and an SMS code, through UserService and reports the
 * plain ResponseData to the Present. logoff registers an RxAndroid callback under getId(). The
 * work step fills the shared logoffParams and blocks on the service call, and the result step
 * branches on the response code. Failures attach the params.
 */
package com.renrelia.music.presenter.user;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.user.LogoffParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.http.service.UserService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

/**
 * 注销
 *
 */

public class LogoffHttpPresenter extends HttpPresenterImpl<ResponseData, UserService> {

    /**
     * Reused by every call; both fields are overwritten before each request.
     */
    private LogoffParams logoffParams = new LogoffParams();


    public LogoffHttpPresenter(Present present) {
        super(present);
    }


    /**
     * 注销
     *
     * @param userId  用户id
     * @param smsCode 验证码
     */
    public void logoff(final String userId, final String smsCode) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData>() {
            @Override
            protected ResponseData runInNewThread() {
                logoffParams.setUserId(userId);
                // The smsCode argument goes into the captcha field.
                logoffParams.setCaptcha(smsCode);
                return service.logoff(logoffParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData model) {
                if (model.isSuccess(model.getCode())) {
                    present.onPresent(LogoffHttpPresenter.this, model, true);
                } else {
                    present.onError(LogoffHttpPresenter.this, model, new PresenterException(model.getMessage(), logoffParams), true);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                // Thrown failures report a null model plus the params.
                present.onError(LogoffHttpPresenter.this, null, error(error, logoffParams), true);
            }

        }, getId());
    }
}
