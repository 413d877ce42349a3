/*
 * Requests the home image description over HTTP and hands the response to the Present listener.
 * homeImage queues a callback with RxAndroid under this presenter's id. The blocking fetch happens
 * in runInNewThread, runInMainThread picks onPresent or onError from the response code, and
 * errorInRun reports thrown failures with null data.
 */
package com.renrelia.music.presenter.common;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.common.HomeImage;
import com.renrelia.music.network.http.service.CommonService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class HomeImageHttpPresenter extends HttpPresenterImpl<ResponseData<HomeImage>, CommonService> {
    public HomeImageHttpPresenter(Present present) {
        super(present);
    }


    public void homeImage() {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<HomeImage>>() {

            @Override
            protected ResponseData<HomeImage> runInNewThread() {
                // The service call takes no parameters, and blockingSingle holds this thread until
                // the single response arrives.
                ResponseData<HomeImage> data = service.homeImage().blockingSingle();
                return data;
            }

            @Override
            protected void runInMainThread(ResponseData<HomeImage> data) {
                // Reaching this point only means a response arrived; isSuccess, given the
                // response's own code, decides between onPresent and onError.
                if (data.isSuccess(data.getCode())) {
                    present.onPresent(HomeImageHttpPresenter.this, data, true);
                } else {
                    present.onError(HomeImageHttpPresenter.this, data, new PresenterException(data.getMessage()), true);
                }

            }

            @Override
            protected void errorInRun(Throwable e) {
                present.onError(HomeImageHttpPresenter.this, null, error(e), true);
            }
        }, getId());
    }

}
