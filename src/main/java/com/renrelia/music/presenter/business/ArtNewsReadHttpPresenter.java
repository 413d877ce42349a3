/*
 * Reports a read of one art news item to BusinessService. The request runs on a worker thread, and
 * the response or failure is delivered to the Present on the main thread, always flagged true.
 * Each call builds its own params object, so concurrent calls share no state.
 */
package com.renrelia.music.presenter.business;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.business.ArtNewsReadParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.http.service.BusinessService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class ArtNewsReadHttpPresenter extends HttpPresenterImpl<ResponseData, BusinessService>{

    public ArtNewsReadHttpPresenter(Present present) {
        super(present);
    }

    public void artNewsRead(final String id){
        final ArtNewsReadParams artNewsReadParams = new ArtNewsReadParams();
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData>() {
            @Override
            protected ResponseData runInNewThread() {
                // The id goes on this call's own params object on the worker thread, right before the
                // request.
                artNewsReadParams.setArtInfoId(id);
                ResponseData resp = service.artNewsRead(artNewsReadParams).blockingSingle();
                return resp;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void runInMainThread(ResponseData result) {
                // Success is judged by passing the response's own code back to isSuccess.
                if (result.isSuccess(result.getCode())) {
                    // The params are attached to a successful result so the receiver gets the id
                    // that was sent.
                    result.setParams(artNewsReadParams);
                    present.onPresent(ArtNewsReadHttpPresenter.this, result, true);
                } else {
                    present.onError(ArtNewsReadHttpPresenter.this, result,
                            new PresenterException(result.getMessage(), artNewsReadParams),true);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void errorInRun(Throwable t) {
                // Failures thrown by the call are classified by the base error method and tagged
                // with this call's params.
                present.onError(ArtNewsReadHttpPresenter.this, null,
                        error(t, artNewsReadParams), true);
            }

        }, getId());
    }
}
