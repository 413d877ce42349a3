/*
 * Loads a user's purchased songs through UserService as a paged list filtered by type and
 * keywords. musicsPurchased fills one reused params object, and RxAndroid runs the blocking
 * request on a background thread. The result goes to the Present on the main thread, with the
 * refresh flag passed through unchanged.
 */
package com.renrelia.music.presenter.user;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.user.MusicsPurchasedParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.user.MusicsPurchasedResult;
import com.renrelia.music.network.http.service.UserService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

/**
 *<p>
 * desc:已购歌曲HttpPresenter
 * </p>
 */
public class MusicsPurchasedHttpPresenter extends HttpPresenterImpl<ResponseData<MusicsPurchasedResult>, UserService> {

    /**
     * Created once, so its page counter carries over between calls.
     */
    private MusicsPurchasedParams musicsParams;

    public MusicsPurchasedHttpPresenter(Present present) {
        super(present);
        musicsParams = new MusicsPurchasedParams(true);
    }

    /**
     *<p>
     * desc:查询已购歌曲列表
     * </p>
     */
    public void musicsPurchased(final String userId, final String type, final String keywords, final boolean refresh) {
        musicsParams.setUserId(userId);
        musicsParams.setType(type);
        musicsParams.setKeywords(keywords);
        // Refresh restarts paging; otherwise the request uses the page left by the last success.
        if (refresh) {
            musicsParams.resetPage();
        }
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<MusicsPurchasedResult>>() {

            @Override
            protected ResponseData<MusicsPurchasedResult> runInNewThread() {
                return service.musicsPurchased(musicsParams).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData<MusicsPurchasedResult> response) {
                if (response.isSuccess()) {
                    // Only a successful response moves the page on, so a failed page is fetched
                    // again next time.
                    musicsParams.addPage();
                    present.onPresent(MusicsPurchasedHttpPresenter.this, response, refresh);
                } else {
                    present.onError(MusicsPurchasedHttpPresenter.this, response, new PresenterException(response.getMessage(), musicsParams), refresh);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                // Exceptions from the request arrive here with no response, hence the null.
                present.onError(MusicsPurchasedHttpPresenter.this, null, error(error, musicsParams), refresh);
            }
        }, getId());
    }
}
