/*
 * Fetches the list of launch images over HTTP and reports it to the Present listener. launchImage
 * queues a callback with RxAndroid keyed by getId(). runInNewThread sends the request with a
 * params object held by the presenter and blocks for the reply. runInMainThread routes
 * success-coded replies to onPresent and the rest to onError, and errorInRun reports thrown
 * failures with null data.
 */
package com.renrelia.music.presenter.common;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.common.LaunchImagesParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.common.LaunchImage;
import com.renrelia.music.network.http.service.CommonService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

import java.util.List;

public class LaunchImageHttpPresenter extends HttpPresenterImpl<ResponseData<List<LaunchImage>>, CommonService> {
    public LaunchImageHttpPresenter(Present present) {
        super(present);
    }

    /**
     * This params object is created once and sent unchanged with every launchImage call, because
     * nothing in this class sets fields on it.
     */
    LaunchImagesParams launchImagesParams = new LaunchImagesParams();

    public void launchImage() {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<List<LaunchImage>>>() {

            @Override
            protected ResponseData<List<LaunchImage>> runInNewThread() {
                // Sends the shared params and waits for the one list response the observable
                // emits.
                ResponseData<List<LaunchImage>> data = service.launchImage(launchImagesParams).blockingSingle();
                return data;
            }

            @Override
            protected void runInMainThread(ResponseData<List<LaunchImage>> data) {
                if (data.isSuccess(data.getCode())) {
                    present.onPresent(LaunchImageHttpPresenter.this, data, true);
                } else {
                    present.onError(LaunchImageHttpPresenter.this, data, new PresenterException(data.getMessage()), true);
                }

            }

            @Override
            protected void errorInRun(Throwable e) {
                // A throwable from the fetch has no response to go with it, so data is null and
                // the base class's error method builds the exception.
                present.onError(LaunchImageHttpPresenter.this, null, error(e), true);
            }
        }, getId());
    }

}
