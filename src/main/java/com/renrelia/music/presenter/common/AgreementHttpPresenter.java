/*
 * Fetches an agreement document of a given type over HTTP and reports the outcome to the Present
 * listener given at construction. agreement writes the type into a shared params object and queues
 * a callback with RxAndroid under this presenter's id. runInNewThread makes the blocking service
 * call, runInMainThread sends a success-coded response to onPresent and any other response to
 * onError, and errorInRun reports a thrown failure with null data.
 */
package com.renrelia.music.presenter.common;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.request.common.AgreementParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.common.Agreement;
import com.renrelia.music.network.http.service.CommonService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

public class AgreementHttpPresenter extends HttpPresenterImpl<ResponseData<Agreement>, CommonService> {
    public AgreementHttpPresenter(Present present) {
        super(present);
    }

    /**
     * One params object is reused by every agreement call, and each call overwrites its type
     * before the request is sent.
     */
    AgreementParams agreementParams = new AgreementParams();

    public void agreement(final String type) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<Agreement>>() {

            @Override
            protected ResponseData<Agreement> runInNewThread() {
                agreementParams.setType(type);
                // blockingSingle waits on the service observable until it emits its one response,
                // then returns it.
                ResponseData<Agreement> data = service.agreement(agreementParams).blockingSingle();
                return data;
            }

            @Override
            protected void runInMainThread(ResponseData<Agreement> data) {
                if (data.isSuccess(data.getCode())) {
                    present.onPresent(AgreementHttpPresenter.this, data, true);
                } else {
                    present.onError(AgreementHttpPresenter.this, data, new PresenterException(data.getMessage()), true);
                }

            }

            @Override
            protected void errorInRun(Throwable e) {
                present.onError(AgreementHttpPresenter.this, null, error(e), true);
            }
        }, getId());
    }


}
