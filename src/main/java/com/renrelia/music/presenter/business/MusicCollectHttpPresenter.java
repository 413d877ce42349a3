/*
 * Sends a collect or scatter request for one music item and user through BusinessService's
 * musicCollect call. The type is "1" for collect and "2" for scatter. The blocking call runs on a
 * worker thread. On the main thread the response is checked and passed to the Present either as a
 * result or as a PresenterException carrying the params. Both methods flag their callbacks true.
 */
package com.renrelia.music.presenter.business;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.business.MusicCollectParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.http.service.BusinessService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

/**
 * Collect and scatter use the same params type and one service call; only the type value differs.
 */
public class MusicCollectHttpPresenter extends HttpPresenterImpl<ResponseData, BusinessService> {

    public MusicCollectHttpPresenter(Present present) {
        super(present);
    }

    /**
     * userId and musicId are passed through as given; nothing here checks them for null or empty
     * values.
     */
    public void musicCollect(final String userId,final String musicId) {
        // Declared final so the anonymous callback can use it in every phase: it is filled on the
        // worker and attached to errors on the main thread.
        final MusicCollectParams musicCollectParams = new MusicCollectParams();
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData>() {

            @Override
            protected ResponseData runInNewThread() {
                // All three fields are set on the worker thread right before the request, on a
                // params object owned by this call.
                musicCollectParams.setType("1");
                musicCollectParams.setUserId(userId);
                musicCollectParams.setMusicId(musicId);
                ResponseData resp = service.musicCollect(musicCollectParams).blockingSingle();
                return resp;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void runInMainThread(ResponseData result) {
                // Success is judged by passing the response code to isSuccess. Anything else
                // becomes an error carrying the server message.
                if (result.isSuccess(result.getCode())) {
                    present.onPresent(MusicCollectHttpPresenter.this, result,
                            true);
                } else {
                    present.onError(MusicCollectHttpPresenter.this, result,
                            new PresenterException(result.getMessage(), musicCollectParams),true);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void errorInRun(Throwable t) {
                // A failure thrown by the call, such as a timeout, goes through the base
                // classifier. Its cause picks the message, and the params become the tag.
                present.onError(MusicCollectHttpPresenter.this, null,
                        error(t, musicCollectParams), true);
            }

        }, getId());
    }

    /**
     * Success is reported with the same presenter and flag as musicCollect, so nothing in the
     * callback arguments tells the two apart. On failure, the attached params still carry type
     * "2".
     */
    public void musicScatter(final String userId,final String musicId) {
        final MusicCollectParams musicCollectParams = new MusicCollectParams();
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData>() {

            @Override
            protected ResponseData runInNewThread() {
                // Type is set on every call; each call fills its own params object, so
                // musicCollect and this method do not overwrite each other.
                musicCollectParams.setType("2");
                musicCollectParams.setUserId(userId);
                musicCollectParams.setMusicId(musicId);
                ResponseData resp = service.musicCollect(musicCollectParams).blockingSingle();
                return resp;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void runInMainThread(ResponseData result) {
                if (result.isSuccess(result.getCode())) {
                    present.onPresent(MusicCollectHttpPresenter.this, result,
                            true);
                } else {
                    present.onError(MusicCollectHttpPresenter.this, result,
                            new PresenterException(result.getMessage(), musicCollectParams),true);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void errorInRun(Throwable t) {
                present.onError(MusicCollectHttpPresenter.this, null,
                        error(t, musicCollectParams), true);
            }

        }, getId());
    }
}
