/*
 * Pages through music lists for a user from BusinessService, filtered by an optional type and
 * keywords. The filters and any page reset are applied on the calling thread before the request is
 * scheduled. The blocking call runs on a worker thread, and the response is judged on the main
 * thread, where a success advances the page. The isReset flag is passed unchanged to every Present
 * callback.
 */
package com.renrelia.music.presenter.business;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.business.MusicsParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.MusicsWithSizeResult;
import com.renrelia.music.network.http.service.BusinessService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class MusicsHttpPresenter extends HttpPresenterImpl<ResponseData<MusicsWithSizeResult>, BusinessService> {

    /**
     * Paging and filter state kept across calls, so successive non-reset calls fetch successive
     * pages.
     */
    private MusicsParams musicsParams = new MusicsParams(true);

    public MusicsHttpPresenter(Present present) {
        super(present);
    }

    public void musics(final String userId, final String keywords,final boolean isReset) {
        // The three-argument form sets type to null.
        musics(userId,null,keywords,isReset);
    }

    public void musics(final String userId,final String type, final String keywords,final boolean isReset) {
        musicsParams.setUserId(userId);
        // type is written even when it is null, so a four-argument call with a null type clears
        // any earlier type.
        musicsParams.setType(type);
        musicsParams.setKeywords(keywords);
        if (isReset){
            musicsParams.resetPage();
        }
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<MusicsWithSizeResult>>() {

            @Override
            protected ResponseData<MusicsWithSizeResult> runInNewThread() {
                ResponseData<MusicsWithSizeResult> resp = service.musics(musicsParams).blockingSingle();
                return resp;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void runInMainThread(ResponseData<MusicsWithSizeResult> result) {
                if (result.isSuccess()) {
                    // A failed request leaves the page unchanged, so calling again retries the
                    // same page.
                    musicsParams.addPage();
                    present.onPresent(MusicsHttpPresenter.this, result,
                            isReset);
                } else {
                    present.onError(MusicsHttpPresenter.this, result,
                            new PresenterException(result.getMessage(), musicsParams),isReset);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void errorInRun(Throwable t) {
                present.onError(MusicsHttpPresenter.this, null,
                        error(t, musicsParams), isReset);
            }

        }, getId());
    }
}
