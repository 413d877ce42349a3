/*
 * Fetches keyword matches for a search string from BusinessService off the main thread. It hands
 * the list, or the failure, to the Present on the main thread. Every call first runs destroy() and
 * then starts a new request.
 */
package com.renrelia.music.presenter.business;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.business.KeywordsParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Keywords;
import com.renrelia.music.network.http.service.BusinessService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

import java.util.List;

public class KeywordsHttpPresenter extends HttpPresenterImpl<ResponseData<List<Keywords>>, BusinessService> {

    /**
     * One params object is reused by every call. Only its word changes, and it is set on the
     * worker thread.
     */
    KeywordsParams keywordsParams = new KeywordsParams();

    public KeywordsHttpPresenter(Present present) {
        super(present);
    }

    public void keywords(final String words){
        destroy();
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<List<Keywords>>>() {
            @Override
            protected ResponseData<List<Keywords>> runInNewThread() {
                keywordsParams.setWord(words);
                ResponseData<List<Keywords>> resp = service.keywords(keywordsParams).blockingSingle();
                return resp;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void runInMainThread(ResponseData<List<Keywords>> result) {
                // Success is judged by passing the response code back to isSuccess.
                if (result.isSuccess(result.getCode())) {
                    present.onPresent(KeywordsHttpPresenter.this, result, true);
                } else {
                    // Server-side failures carry only the message, with no params attached.
                    present.onError(KeywordsHttpPresenter.this, result,
                            new PresenterException(result.getMessage()),true);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void errorInRun(Throwable t) {
                // Failures thrown by the call use the untagged error(t), so the tag is null.
                present.onError(KeywordsHttpPresenter.this, null,
                        error(t), true);
            }

        }, getId());
    }
}
