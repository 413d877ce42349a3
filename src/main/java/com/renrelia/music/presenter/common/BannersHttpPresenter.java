/*
 * Loads the banner list over HTTP and passes the result to the Present listener. banners queues a
 * callback with RxAndroid keyed by getId(). runInNewThread blocks on the service call,
 * runInMainThread checks the response's code, and errorInRun covers failures thrown while
 * fetching.
 */
package com.renrelia.music.presenter.common;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.common.Banner;
import com.renrelia.music.network.http.service.CommonService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

import java.util.List;

public class BannersHttpPresenter extends HttpPresenterImpl<ResponseData<List<Banner>>, CommonService> {
    public BannersHttpPresenter(Present present) {
        super(present);
    }

    public void banners() {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<List<Banner>>>() {

            @Override
            protected ResponseData<List<Banner>> runInNewThread() {
                ResponseData<List<Banner>> data = service.banners().blockingSingle();
                return data;
            }

            @Override
            protected void runInMainThread(ResponseData<List<Banner>> data) {
                // A response that arrived but carries a non-success code goes to onError, together
                // with the response itself and a PresenterException built from its message.
                if (data.isSuccess(data.getCode())) {
                    present.onPresent(BannersHttpPresenter.this, data, true);
                } else {
                    present.onError(BannersHttpPresenter.this, data, new PresenterException(data.getMessage()), true);
                }

            }

            @Override
            protected void errorInRun(Throwable e) {
                // No response exists on this path, so null is passed as data and the throwable is
                // wrapped by the base class's error method.
                present.onError(BannersHttpPresenter.this, null, error(e), true);
            }
        }, getId());
    }
}
