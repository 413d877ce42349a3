/*
 * Fetches the music list of one collection from BusinessService on a worker thread. It delivers
 * the list, or the failure, to the Present on the main thread, always flagged true. A single
 * params object is kept on the presenter and reused by every call.
 */
package com.renrelia.music.presenter.business;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.business.MusicsByAnthologyParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.network.http.service.BusinessService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

import java.util.List;

public class MusicsByAnthologyHttpPresenter extends HttpPresenterImpl<ResponseData<List<Music>>, BusinessService>{

    /**
     * Shared across calls; each call changes only the collection id.
     */
    private MusicsByAnthologyParams params = new MusicsByAnthologyParams();

    public MusicsByAnthologyHttpPresenter(Present present) {
        super(present);
    }

    public void musicsByAnthology(final String id){
        // Set on the calling thread before the request is scheduled; the worker only reads it.
        params.setCollectionId(id);
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<List<Music>>>() {

            @Override
            protected ResponseData<List<Music>> runInNewThread() {
                ResponseData<List<Music>> resp = service.musicsByAnthology(params).blockingSingle();
                return resp;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void runInMainThread(ResponseData<List<Music>> result) {
                // Uses the no-argument isSuccess, unlike the code-based check in the single-item
                // presenters.
                if (result.isSuccess()) {
                    present.onPresent(MusicsByAnthologyHttpPresenter.this, result, true);
                } else {
                    present.onError(MusicsByAnthologyHttpPresenter.this, result,
                            new PresenterException(result.getMessage(), params),true);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void errorInRun(Throwable t) {
                // Failures are tagged with the params, which hold the requested collection id.
                present.onError(MusicsByAnthologyHttpPresenter.this, null,
                        error(t, params), true);
            }

        }, getId());
    }
}
