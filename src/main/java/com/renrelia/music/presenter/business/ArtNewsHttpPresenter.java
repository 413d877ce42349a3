/*
 * Loads art news pages from BusinessService on a worker thread and reports the outcome to the
 * Present on the main thread. Each params object holds paging state, and a page is advanced only
 * after a successful response. A failed call therefore leaves the page in place, and the next call
 * fetches the same page again. artNews pages through a list that can be restarted, while
 * artNewsTwo always requests the first page with recommend set to "Y".
 */
package com.renrelia.music.presenter.business;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.business.ArtNewsParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.ArtNewsResult;
import com.renrelia.music.network.http.service.BusinessService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class ArtNewsHttpPresenter extends HttpPresenterImpl<ResponseData<ArtNewsResult>, BusinessService> {

    /**
     * Paging state for artNews, kept across calls so that each non-reset call moves forward one
     * page.
     */
    private ArtNewsParams artNewsParams = new ArtNewsParams(true);
    /**
     * Separate params for artNewsTwo, so its fixed first-page request does not disturb artNews
     * paging.
     */
    private ArtNewsParams artNewsTwoParams = new ArtNewsParams(true, 1, 2);

    public ArtNewsHttpPresenter(Present present) {
        super(present);
    }

    public void artNews(boolean isReset){
        // Passes a null recommend.
        artNews(null,isReset);
    }

    public void artNews(final String recommend, boolean isReset) {
        // The reset happens on the calling thread before the request is scheduled, so the request
        // starts from the reset page.
        if (isReset){
            artNewsParams.resetPage();
        }
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<ArtNewsResult>>() {

            @Override
            protected ResponseData<ArtNewsResult> runInNewThread() {
                artNewsParams.setRecommend(recommend);
                ResponseData<ArtNewsResult> resp = service.artNews(artNewsParams).blockingSingle();
                return resp;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void runInMainThread(ResponseData<ArtNewsResult> result) {
                if (result.isSuccess()) {
                    // The page is advanced on the main thread, only after success and before the
                    // result is handed on.
                    artNewsParams.addPage();
                    present.onPresent(ArtNewsHttpPresenter.this, result, isReset);
                } else {
                    present.onError(ArtNewsHttpPresenter.this, result,
                            new PresenterException(result.getMessage(), artNewsParams),isReset);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void errorInRun(Throwable t) {
                // Failures thrown by the call go through the base classifier, tagged with the same
                // params object.
                present.onError(ArtNewsHttpPresenter.this, null,
                        error(t, artNewsParams), isReset);
            }

        }, getId());
    }

    public void artNewsTwo(){
        this.artNewsTwoParams.resetPage();//重置页码，第一页
        this.artNewsTwoParams.setRecommend("Y");
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<ArtNewsResult>>() {

            @Override
            protected ResponseData<ArtNewsResult> runInNewThread() {
                ResponseData<ArtNewsResult> resp = service.artNews(artNewsTwoParams).blockingSingle();
                return resp;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void runInMainThread(ResponseData<ArtNewsResult> result) {
                if (result.isSuccess()) {
                    artNewsTwoParams.addPage();
                    // Always reported as a reset, since every artNewsTwo call restarts at the
                    // first page.
                    present.onPresent(ArtNewsHttpPresenter.this, result, true);
                } else {
                    present.onError(ArtNewsHttpPresenter.this, result,
                            new PresenterException(result.getMessage(), artNewsTwoParams),true);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void errorInRun(Throwable t) {
                present.onError(ArtNewsHttpPresenter.this, null,
                        error(t, artNewsTwoParams), true);
            }

        }, getId());
    }
}
