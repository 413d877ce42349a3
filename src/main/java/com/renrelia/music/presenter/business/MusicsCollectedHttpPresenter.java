/*
 * Pages through a user's collected music, optionally filtered by keyword, via BusinessService. The
 * filter fields and any page reset are applied on the calling thread. The request then runs on a
 * worker thread, and the result is checked on the main thread. The page moves forward only after a
 * successful response, so a failed page is requested again on the next call.
 */
package com.renrelia.music.presenter.business;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.business.MusicsCollectedParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.MusicsResult;
import com.renrelia.music.network.http.service.BusinessService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class MusicsCollectedHttpPresenter extends HttpPresenterImpl<ResponseData<MusicsResult>, BusinessService> {

    /**
     * Holds the user, the keyword and the current page across calls.
     */
    private MusicsCollectedParams musicsCollectedParams = new MusicsCollectedParams(true);

    public MusicsCollectedHttpPresenter(Present present) {
        super(present);
    }


    //查询收藏
    public void staffs(final String userId, final String keyword,final boolean isReset) {
        // The filters are overwritten on every call, reset or not. A follow-up page call must
        // therefore pass the same userId and keyword.
        musicsCollectedParams.setUserId(userId);
        musicsCollectedParams.setKeyword(keyword);
        if (isReset){
            musicsCollectedParams.resetPage();
        }
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<MusicsResult>>() {

            @Override
            protected ResponseData<MusicsResult> runInNewThread() {
                ResponseData<MusicsResult> resp = service.musicsCollected(musicsCollectedParams).blockingSingle();
                return resp;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void runInMainThread(ResponseData<MusicsResult> result) {
                if (result.isSuccess()) {
                    // Advancing here, rather than before the request, keeps the page index in step
                    // with the last page actually received.
                    musicsCollectedParams.addPage();
                    present.onPresent(MusicsCollectedHttpPresenter.this, result,
                            isReset);
                } else {
                    present.onError(MusicsCollectedHttpPresenter.this, result,
                            new PresenterException(result.getMessage(), musicsCollectedParams),isReset);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void errorInRun(Throwable t) {
                present.onError(MusicsCollectedHttpPresenter.this, null,
                        error(t, musicsCollectedParams), isReset);
            }

        }, getId());
    }
}
