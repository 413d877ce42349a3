/*
 * Compresses an image file with the Luban library into a target folder and reports the compressed
 * file. Both compress overloads end in the four-argument one, which queues an RxAndroid callback
 * under this presenter's id. runInNewThread runs Luban and returns the file it produces,
 * runInMainThread wraps that file in a ResponseData for onPresent, and errorInRun reports failures
 * together with the source file.
 */
package com.renrelia.music.presenter.local;

import android.content.Context;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.presenter.base.LocalPresenterImpl;

import java.io.File;
import java.io.IOException;

import top.zibin.luban.Luban;

public class PhotoCompressPresenter extends LocalPresenterImpl<ResponseData<File>> {
    public PhotoCompressPresenter(Present present) {
        super(present);
    }

    public void compress(final Context context, final String folder, final File file) {
        // Uses 200 as the ignoreBy value passed to Luban.
        compress(context, folder, file, 200);
    }

    public void compress(final Context context, final String folder, final File file, final int ignoreBy) {
        RxAndroid.getInstance().create(new RxAndroidCallback<File>() {

            @Override
            protected File runInNewThread() {
                File imgFile = null;
                try {
                    // The compressed image is written into folder. On an IOException the stack
                    // trace is printed and null is returned, so runInMainThread then delivers a
                    // result whose data is null.
                    imgFile = Luban.with(context).setTargetDir(folder).setFocusAlpha(true).ignoreBy(ignoreBy).get(file.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return imgFile;
            }

            @Override
            protected void runInMainThread(File file) {
                ResponseData<File> data = new ResponseData<>();
                data.setData(file);
                present.onPresent(PhotoCompressPresenter.this, data, true);
            }

            @Override
            protected void errorInRun(Throwable e) {
                // The source file is passed to the base class's error method along with the
                // throwable.
                present.onError(PhotoCompressPresenter.this, null, error(e, file), true);
            }

        }, getId());
    }
}
