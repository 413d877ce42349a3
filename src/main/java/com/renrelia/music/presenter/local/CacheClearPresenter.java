/*
 * Empties the user and system temp folders and reports completion to the Present listener. clear
 * queues an RxAndroid callback under this presenter's id. runInNewThread passes each folder's path
 * to FileUtils.deleteFolderFile and builds a local result. runInMainThread forwards that result to
 * onPresent, and errorInRun reports a thrown failure with null data.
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

public class CacheClearPresenter extends LocalPresenterImpl<ResponseData<Boolean>> {
    public CacheClearPresenter(Present present) {
        super(present);
    }

    public void clear() {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<Boolean>>() {

            @Override
            protected ResponseData<Boolean> runInNewThread() {
                File cacheFolder = FolderManager.getUserTempFolder();
                File logFolder = FolderManager.getSysTempFolder();
                // The user temp folder is handled first; if that call throws, the system folder is
                // not touched and errorInRun runs instead.
                FileUtils.deleteFolderFile(cacheFolder.getPath(), false);
                FileUtils.deleteFolderFile(logFolder.getPath(), false);
                ResponseData<Boolean> data = new ResponseData<>();
                // The result carries true and no code, and runInMainThread forwards it without any
                // success check.
                data.setData(true);
                return data;
            }

            @Override
            protected void runInMainThread(ResponseData<Boolean> data) {
                present.onPresent(CacheClearPresenter.this, data, true);
            }

            @Override
            protected void errorInRun(Throwable e) {
                present.onError(CacheClearPresenter.this, null, error(e), true);
            }
        }, getId());
    }
}
