/*
 * Copies a score file from src to dest on a background thread and reports the outcome through
 * Present. A missing source gives code "4" with a message; otherwise the copy result selects code
 * "0" or "-1". The main-thread callback sends successes to onPresent and failures, together with
 * the response, to onError.
 */
package com.renrelia.music.presenter.local;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.common.utils.FileUtils;
import com.library.net.http.present.Present;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.presenter.base.LocalPresenterImpl;

import java.io.File;

public class StaffToPdfRenderPresenter extends LocalPresenterImpl<ResponseData<Boolean>> {
    public StaffToPdfRenderPresenter(Present present) {
        super(present);
    }

    public void render(final String src, final String dest) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<Boolean>>() {
            @Override
            protected ResponseData<Boolean> runInNewThread() {
                ResponseData<Boolean> response = new ResponseData<>();
                File srcFile = new File(src);
                // Checked first, so a missing src returns early and copyFileUsingFileChannels is
                // never called.
                if (!FileUtils.exist(src)) {
                    response.setData(false);
                    response.setMessage("乐谱没有初始化");
                    response.setCode("4");
                    return response;
                }
                File destFile = new File(dest);
                boolean created = FileUtils.copyFileUsingFileChannels(srcFile, destFile);
                // The copy's boolean becomes both the data and the code. For example, false yields
                // data false and code "-1" with an empty message.
                response.setData(created);
                response.setMessage("");
                response.setCode(created ? "0" : "-1");
                return response;
            }

            @Override
            protected void runInMainThread(ResponseData<Boolean> booleanResponseData) {
                if (booleanResponseData.isLocalSuccess()) {
                    present.onPresent(StaffToPdfRenderPresenter.this, booleanResponseData, true);
                } else {
                    present.onError(StaffToPdfRenderPresenter.this,
                            booleanResponseData,
                            error(booleanResponseData.getMessage()),
                            true);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                // Exceptions thrown in the background job bypass the response and reach onError
                // with no response object.
                present.onError(StaffToPdfRenderPresenter.this,
                        null,
                        error(error),
                        true);
            }

        }, getId());
    }

}
