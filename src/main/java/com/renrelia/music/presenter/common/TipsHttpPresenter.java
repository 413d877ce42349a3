/*
 * Retrieves the tips list over HTTP and delivers it to the Present listener. tips queues a
 * callback with RxAndroid under this presenter's id. runInNewThread blocks until the service emits
 * its single response, runInMainThread chooses onPresent or onError from the response code, and
 * errorInRun handles thrown failures.
 */
package com.renrelia.music.presenter.common;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.common.Tip;
import com.renrelia.music.network.http.service.CommonService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

import java.util.List;

public class TipsHttpPresenter extends HttpPresenterImpl<ResponseData<List<Tip>>, CommonService> {
    public TipsHttpPresenter(Present present) {
        super(present);
    }

    public void tips() {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<List<Tip>>>() {

            @Override
            protected ResponseData<List<Tip>> runInNewThread() {
                // The request has no parameters, and blockingSingle turns the observable into a
                // direct return value on this thread.
                ResponseData<List<Tip>> data = service.tips().blockingSingle();
                return data;
            }

            @Override
            protected void runInMainThread(ResponseData<List<Tip>> data) {
                if (data.isSuccess(data.getCode())) {
                    present.onPresent(TipsHttpPresenter.this, data, true);
                } else {
                    // The failed response is still passed along, so the listener can read its code
                    // and data alongside the PresenterException built from its message.
                    present.onError(TipsHttpPresenter.this, data, new PresenterException(data.getMessage()), true);
                }

            }

            @Override
            protected void errorInRun(Throwable e) {
                present.onError(TipsHttpPresenter.this, null, error(e), true);
            }
        }, getId());
    }
}
