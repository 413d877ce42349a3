/*
 * Measures how much space the user and system temp folders take and reports the total as formatted
 * text. scan queues an RxAndroid callback keyed by getId(). runInNewThread sizes both folders with
 * FileUtils and formats their sum, runInMainThread forwards the result to onPresent, and
 * errorInRun reports a thrown failure with null data.
 */
package com.renrelia.music.presenter.local;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.common.utils.FileUtils;
import com.library.net.http.present.Present;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.presenter.base.LocalPresenterImpl;

import java.io.File;

public class CacheScanPresenter extends LocalPresenterImpl<ResponseData<String>> {
    public CacheScanPresenter(Present present) {
        super(present);
    }

    public void scan() {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<String>>() {

            @Override
            protected ResponseData<String> runInNewThread() {
                File cacheFolder = FolderManager.getUserTempFolder();
                File logFolder = FolderManager.getSysTempFolder();
                long cacheSize = FileUtils.getFolderSize(cacheFolder);
                long logSize = FileUtils.getFolderSize(logFolder);
                ResponseData<String> data = new ResponseData<>();
                // The sizes are added before formatting so the caller gets one combined figure:
                // for example, 1,048,576 bytes plus 524,288 bytes give a single 1,572,864-byte
                // value to format.
                data.setData(FileUtils.getFormatSize(cacheSize + logSize));
                return data;
            }

            @Override
            protected void runInMainThread(ResponseData<String> data) {
                // No code is set on this locally built result, so it goes straight to onPresent
                // without the isSuccess check used by the HTTP presenters.
                present.onPresent(CacheScanPresenter.this, data, true);
            }

            @Override
            protected void errorInRun(Throwable e) {
                present.onError(CacheScanPresenter.this, null, error(e), true);
            }
        }, getId());
    }
}
