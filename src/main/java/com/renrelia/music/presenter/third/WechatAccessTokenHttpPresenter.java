/*
 * Exchanges an authorization code, app id and secret for an access token through ThirdService and
 * reports the outcome to the Present given at construction. wechatAccessToken registers a callback
 * with RxAndroid under getId(). Its work step blocks on the service call, its result step branches
 * on the model's own success flag, and its error step reports thrown failures with a null model.
 */
package com.renrelia.music.presenter.third;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.response.third.WechatAccessTokenResult;
import com.renrelia.music.network.http.service.ThirdService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

/**
 * AccessToken 获取
 *
 */

public class WechatAccessTokenHttpPresenter extends HttpPresenterImpl<WechatAccessTokenResult, ThirdService> {

    public WechatAccessTokenHttpPresenter(Present present) {
        super(present);
    }

    /**
     * 获取WechatAccessToken
     *
     * @param appId
     * @param secret
     * @param code
     */
    public void wechatAccessToken(final String appId, final String secret, final String code) {
        RxAndroid.getInstance().create(new RxAndroidCallback<WechatAccessTokenResult>() {
            @Override
            protected WechatAccessTokenResult runInNewThread() {
                // The literal fixes the OAuth 2.0 grant type, and blockingSingle waits for exactly
                // one emitted result and throws if the stream fails.
                return service.wechatAccessToken(appId, secret, code, "authorization_code").blockingSingle();
            }

            @Override
            protected void runInMainThread(WechatAccessTokenResult model) {
                if (model.isSuccess()) {
                    present.onPresent(WechatAccessTokenHttpPresenter.this, model, true);
                } else {
                    present.onError(WechatAccessTokenHttpPresenter.this, model, new PresenterException(model.getErrmsg()), true);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                present.onError(WechatAccessTokenHttpPresenter.this, null, error(error), true);
            }

        }, getId());
    }
}
