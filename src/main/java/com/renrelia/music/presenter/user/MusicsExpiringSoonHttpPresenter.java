/*
 * Loads a user's soon-to-expire songs through UserService, either as a count query or as a list
 * filtered by type and keywords. Each public call fills a params object kept for the life of the
 * presenter. It then hands RxAndroid a callback that runs the blocking request on a background
 * thread and passes the response, on the main thread, to the Present given at construction. The
 * page held in each params object moves forward only after a successful response and goes back to
 * its start when refresh is true, so repeated non-refresh calls walk through the pages in order.
 */
package com.renrelia.music.presenter.user;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.user.MusicsExpiringSoonParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.user.MusicsExpiringSoonResult;
import com.renrelia.music.network.http.service.UserService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

/**
 * <p>
 * desc:音乐过期提醒HttpPresenter
 * </p>
 */
public class MusicsExpiringSoonHttpPresenter extends HttpPresenterImpl<ResponseData<MusicsExpiringSoonResult>, UserService> {

    /**
     * Used only by the count query and created once, so its page state carries over from one call
     * to the next.
     */
    private MusicsExpiringSoonParams sizeParams;
    /**
     * Shared by both list overloads; type and keywords are overwritten on every call, null
     * included.
     */
    private MusicsExpiringSoonParams musicsParams;

    public MusicsExpiringSoonHttpPresenter(Present present) {
        super(present);
        sizeParams = new MusicsExpiringSoonParams(true, 1, 1);
        musicsParams = new MusicsExpiringSoonParams(true);
    }

    /**
     * <p>
     * desc:查询过期提醒歌曲数量
     * </p>
     */
    public void musicsExpiringSoonSize(final String userId, final boolean refresh) {
        // Fields are set on the caller's thread before the task is queued, and the background step
        // reads them later.
        sizeParams.setUserId(userId);
        if (refresh) {
            sizeParams.resetPage();
        }
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<MusicsExpiringSoonResult>>() {

            @Override
            protected ResponseData<MusicsExpiringSoonResult> runInNewThread() {
                return service.musicsExpiringSoon(sizeParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData<MusicsExpiringSoonResult> response) {
                if (response.isSuccess()) {
                    // The page advances only on success, so after a failure the next non-refresh
                    // call asks for the same page again.
                    sizeParams.addPage();
                    present.onPresent(MusicsExpiringSoonHttpPresenter.this, response, refresh);
                } else {
                    // The server reported a failure, so the response itself is passed on together
                    // with its message and the params that produced it.
                    present.onError(MusicsExpiringSoonHttpPresenter.this, response, new PresenterException(response.getMessage(), sizeParams), refresh);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                // A thrown failure has no response, so null is passed and the base class error
                // helper wraps the throwable with the params.
                present.onError(MusicsExpiringSoonHttpPresenter.this, null, error(error, sizeParams), refresh);
            }
        }, getId());
    }

    /**
     * <p>
     * desc:获取过期提醒歌曲列表
     * </p>
     */
    public void musicsExpiringSoon(final String userId, final String keywords, final boolean refresh) {
        // Passes a null type, which also clears any type left over from an earlier four-argument
        // call.
        musicsExpiringSoon(userId, null, keywords, refresh);
    }

    /**
     * <p>
     * desc:获取过期提醒歌曲列表
     * </p>
     */
    public void musicsExpiringSoon(final String userId, final String type, final String keywords, final boolean refresh) {
        musicsParams.setUserId(userId);
        musicsParams.setType(type);
        musicsParams.setKeywords(keywords);
        if (refresh) {
            musicsParams.resetPage();
        }
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<MusicsExpiringSoonResult>>() {

            @Override
            protected ResponseData<MusicsExpiringSoonResult> runInNewThread() {
                return service.musicsExpiringSoon(musicsParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData<MusicsExpiringSoonResult> response) {
                if (response.isSuccess()) {
                    musicsParams.addPage();
                    present.onPresent(MusicsExpiringSoonHttpPresenter.this, response, refresh);
                } else {
                    present.onError(MusicsExpiringSoonHttpPresenter.this, response, new PresenterException(response.getMessage(), musicsParams), refresh);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                present.onError(MusicsExpiringSoonHttpPresenter.this, null, error(error, musicsParams), refresh);
            }
        }, getId());
    }
}
