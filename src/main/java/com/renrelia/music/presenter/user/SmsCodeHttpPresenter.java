/*
 * Asks UserService to send an SMS verification code to a mobile number, tagged with a mode string.
 * The convenience methods only choose the mode. smsCode(mobile, smsMode) does the work: RxAndroid
 * runs the blocking request on a background thread, and the outcome goes to the Present on the
 * main thread.
 */
package com.renrelia.music.presenter.user;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.user.SmsCodeParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.http.service.UserService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

/**
 * <p>
 * desc:发送短信验证码HttpPresenter
 * </p>
 */
public class SmsCodeHttpPresenter extends HttpPresenterImpl<ResponseData, UserService> {

    private SmsCodeParams smsCodeParams;

    public SmsCodeHttpPresenter(Present present) {
        super(present);
        smsCodeParams = new SmsCodeParams();
    }

    public void smsCodeLogin(final String mobile) {
        // Same mode string that the one-argument smsCode sends.
        smsCode(mobile, "2");
    }

    public void smsCodeBind(final String mobile) {
        smsCode(mobile, "1");
    }

    /**
     * <p>
     * desc:发送短信验证码 1绑定手机 2登录/注册
     * </p>
     */
    public void smsCode(final String mobile) {
        // Defaults to mode "2", so it sends the same request as smsCodeLogin.
        smsCode(mobile, "2");
    }


    /**
     * <p>
     * desc:发送短信验证码
     * </p>
     */
    public void smsCode(final String mobile, final String smsMode) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData>() {

            @Override
            protected ResponseData runInNewThread() {
                // The shared params object is filled on the background thread, just before the
                // request that reads it.
                smsCodeParams.setMobile(mobile);
                smsCodeParams.setSmsMode(smsMode);
                return service.smsCode(smsCodeParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData response) {
                // Success is judged from the response's own code.
                if (response.isSuccess(response.getCode())) {
                    // There is no paging here, so the refresh argument given to the Present is
                    // always true.
                    present.onPresent(SmsCodeHttpPresenter.this, response, true);
                } else {
                    present.onError(SmsCodeHttpPresenter.this, response, new PresenterException(response.getMessage(), smsCodeParams), true);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                // A thrown failure has no response, so null is passed with the wrapped error and
                // the params.
                present.onError(SmsCodeHttpPresenter.this, null, error(error, smsCodeParams), true);
            }
        }, getId());
    }
}
