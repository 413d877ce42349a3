/*
 * Links a third-party account to a mobile number through UserService. thirdBind copies the account
 * source, id, mobile number, SMS code, avatar and nickname into one reused params object on the
 * background thread of an RxAndroid task, then sends the blocking request. The result or error
 * goes to the Present on the main thread.
 */
package com.renrelia.music.presenter.user;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.user.ThirdBindParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.http.service.UserService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

/**
 * <p>
 * desc:第三方账号关联手机HttpPresenter
 * </p>
 */
public class ThirdBindHttpPresenter extends HttpPresenterImpl<ResponseData, UserService> {

    private ThirdBindParams thirdBindParams;

    public ThirdBindHttpPresenter(Present present) {
        super(present);
        thirdBindParams = new ThirdBindParams();
    }

    /**
     * <p>
     * desc:第三方账号关联手机
     * </p>
     */
    public void thirdBind(final String source, final String thirdId, final String mobile, final String smsCode,
                          final String avatar, final String nickname) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData>() {

            @Override
            protected ResponseData runInNewThread() {
                // All six fields are overwritten on every call, so no value from an earlier bind
                // remains in the request.
                thirdBindParams.setSource(source);
                thirdBindParams.setThirdId(thirdId);
                thirdBindParams.setMobile(mobile);
                // The SMS code is sent in the captcha field.
                thirdBindParams.setCaptcha(smsCode);
                thirdBindParams.setAvatar(avatar);
                thirdBindParams.setNickname(nickname);
                return service.thirdBind(thirdBindParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData response) {
                // The outcome is decided by the response's code, not by whether the request
                // completed.
                if (response.isSuccess(response.getCode())) {
                    // A one-off action with no paging, so refresh is always true.
                    present.onPresent(ThirdBindHttpPresenter.this, response, true);
                } else {
                    present.onError(ThirdBindHttpPresenter.this, response, new PresenterException(response.getMessage(), thirdBindParams), true);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                // Thrown failures reach the Present with a null response and the params that were
                // sent.
                present.onError(ThirdBindHttpPresenter.this, null, error(error, thirdBindParams), true);
            }
        }, getId());
    }
}
