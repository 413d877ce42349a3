/*
 * Asks UserService whether a given user has bought a given track and hands the response to the
 * Present. isMusicPurchased registers an RxAndroid callback under getId(). Its work step copies
 * both ids into the shared params object and blocks on the service call, and its result step
 * branches on the response code. Both failure paths attach params to the error.
 */
package com.renrelia.music.presenter.user;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.user.IsMusicPurchasedParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.user.IsMusicPurchasedResult;
import com.renrelia.music.network.http.service.UserService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

/**
 * 判断歌曲是否已购买
 *
 */
public class IsMusicPurchasedHttpPresenter extends HttpPresenterImpl<ResponseData<IsMusicPurchasedResult>, UserService> {

    /**
     * One request object reused by every call; each call overwrites both ids before sending.
     */
    private IsMusicPurchasedParams params = new IsMusicPurchasedParams();

    public IsMusicPurchasedHttpPresenter(Present present) {
        super(present);
    }


    /**
     * 判断歌曲是否已购买
     *
     * @param userId
     * @param musicId
     */
    public void isMusicPurchased(final String userId, final String musicId) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<IsMusicPurchasedResult>>() {
            @Override
            protected ResponseData<IsMusicPurchasedResult> runInNewThread() {
                params.setUserId(userId);
                params.setMusicId(musicId);
                return service.isMusicPurchased(params).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData<IsMusicPurchasedResult> model) {
                if (model.isSuccess(model.getCode())) {
                    present.onPresent(IsMusicPurchasedHttpPresenter.this, model, true);
                } else {
                    // A response that arrives with a failing code still reaches onError, together
                    // with the model and its message.
                    present.onError(IsMusicPurchasedHttpPresenter.this, model, new PresenterException(model.getMessage(), params), true);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                present.onError(IsMusicPurchasedHttpPresenter.this, null, error(error, params), true);
            }

        }, getId());
    }
}
