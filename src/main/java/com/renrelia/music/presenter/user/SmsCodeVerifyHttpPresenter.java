/*
 * Sends a mobile number and the SMS code the user typed to UserService for checking. smsCodeVerify
 * fills one reused params object inside the background step of an RxAndroid task. The blocking
 * request's response, or any error, goes to the Present on the main thread.
 */
package com.renrelia.music.presenter.user;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.user.SmsCodeVerifyParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.http.service.UserService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

/**
 * <p>
 * desc:短信验证码验证HttpPresenter
 * </p>
 */
public class SmsCodeVerifyHttpPresenter extends HttpPresenterImpl<ResponseData, UserService> {

    private SmsCodeVerifyParams smsCodeVerifyParams;

    public SmsCodeVerifyHttpPresenter(Present present) {
        super(present);
        smsCodeVerifyParams = new SmsCodeVerifyParams();
    }

    /**
     * <p>
     * desc:短信验证码验证
     * </p>
     */
    public void smsCodeVerify(final String mobile, final String smsCode) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData>() {

            @Override
            protected ResponseData runInNewThread() {
                // Set here rather than before queuing, so the values are written on the same
                // thread that sends them.
                smsCodeVerifyParams.setMobile(mobile);
                // The code typed by the user goes into the captcha field.
                smsCodeVerifyParams.setCaptcha(smsCode);
                return service.smsCodeVerify(smsCodeVerifyParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData response) {
                // The response's own code decides whether the check passed.
                if (response.isSuccess(response.getCode())) {
                    // Single-shot request with no paging, so refresh is always true.
                    present.onPresent(SmsCodeVerifyHttpPresenter.this, response, true);
                } else {
                    present.onError(SmsCodeVerifyHttpPresenter.this, response, new PresenterException(response.getMessage(), smsCodeVerifyParams), true);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                // Exceptions from the request carry no response, so null is passed with the
                // wrapped error.
                present.onError(SmsCodeVerifyHttpPresenter.this, null, error(error, smsCodeVerifyParams), true);
            }
        }, getId());
    }
}
