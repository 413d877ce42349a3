/*
 * Fetches a WeChat user's profile for an access token and openid through ThirdService, then
 * reports to the Present given at construction. The request method, named wechatAccessToken,
 * registers a callback with RxAndroid under getId(). Its work step blocks on weChatUser, its
 * result step splits on isSuccess, and its error step reports with a null model.
 */
package com.renrelia.music.presenter.third;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.response.third.WechatUserResult;
import com.renrelia.music.network.http.service.ThirdService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

/**
 * 微信用户信息获取
 *
 */

public class WechatUserHttpPresenter extends HttpPresenterImpl<WechatUserResult, ThirdService> {


    public WechatUserHttpPresenter(Present present) {
        super(present);
    }

    /**
     * 获取微信用户信息
     *
     * @param accessToken
     * @param openid
     */
    public void wechatAccessToken(final String accessToken, final String openid) {
        RxAndroid.getInstance().create(new RxAndroidCallback<WechatUserResult>() {
            @Override
            protected WechatUserResult runInNewThread() {
                return service.weChatUser(accessToken, openid).blockingSingle();
            }

            @Override
            protected void runInMainThread(WechatUserResult model) {
                if (model.isSuccess()) {
                    present.onPresent(WechatUserHttpPresenter.this, model, true);
                } else {
                    // A response that arrived but is not a success still reaches onError, carrying
                    // the model and its errmsg so the caller can read the server's reason.
                    present.onError(WechatUserHttpPresenter.this, model, new PresenterException(model.getErrmsg()), true);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                present.onError(WechatUserHttpPresenter.this, null, error(error), true);
            }

        }, getId());
    }
}
