/*
 * Checks the current version over HTTP and reports the response to the Present listener. version
 * queues a callback with RxAndroid under this presenter's id. runInNewThread blocks on the service
 * call, and runInMainThread forwards success-coded responses to onPresent and the rest to onError.
 * destroy passes the same id to RxAndroid.
 */
package com.renrelia.music.presenter.common;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.common.Version;
import com.renrelia.music.network.http.service.CommonService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class VersionHttpPresenter extends HttpPresenterImpl<ResponseData<Version>, CommonService> {
    public VersionHttpPresenter(Present present) {
        super(present);
    }

    public void version() {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<Version>>() {

            @Override
            protected ResponseData<Version> runInNewThread() {
                // blockingSingle waits for the single emitted response before runInNewThread
                // returns it.
                ResponseData<Version> data = service.version().blockingSingle();
                return data;
            }

            @Override
            protected void runInMainThread(ResponseData<Version> data) {
                if (data.isSuccess(data.getCode())) {
                    present.onPresent(VersionHttpPresenter.this, data, true);
                } else {
                    present.onError(VersionHttpPresenter.this, data, new PresenterException(data.getMessage()), true);
                }

            }

            @Override
            protected void errorInRun(Throwable e) {
                present.onError(VersionHttpPresenter.this, null, error(e), true);
            }
        }, getId());
    }

    /**
     * Hands RxAndroid.destroy the id that version() registered its callback under, and does not
     * call super.destroy().
     */
    @Override
    public void destroy() {
        RxAndroid.getInstance().destroy(getId());
    }
}
