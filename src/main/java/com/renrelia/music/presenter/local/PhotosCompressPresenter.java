/*
 * Compresses a list of image files into a target folder on a background thread using the Luban
 * library, then passes the list of compressed files to the Present callback on the main thread.
 * Each compress call schedules one job under this presenter's id. Results go to onPresent, and
 * thrown errors go to onError together with the input files.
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
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public class PhotosCompressPresenter extends LocalPresenterImpl<ResponseData<List<File>>> {
    public PhotosCompressPresenter(Present present) {
        super(present);
    }

    /**
     * Uses an ignoreBy threshold of 200, which Luban uses as the size below which a file is not
     * compressed.
     */
    public void compress(final Context context, final String folder, final List<File> files) {
        compress(context, folder, files, 200);
    }

    public void compress(final Context context, final String folder, final List<File> files, final int ignoreBy) {
        RxAndroid.getInstance().create(new RxAndroidCallback<List<File>>() {
            @Override
            protected List<File> runInNewThread() {
                try {
                    List<File> compressedFiles = new ArrayList<>();
                    // Files are compressed one at a time, so the output order matches the input
                    // order. An IOException on any file abandons the whole batch, and the job
                    // returns null instead of a partial list.
                    for (File file : files) {
                        File ff = Luban.with(context)
                                .setTargetDir(folder)
                                .setFocusAlpha(true)
                                .ignoreBy(ignoreBy)
                                .get(file.getPath());
                        compressedFiles.add(ff);
                    }
                    return compressedFiles;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void runInMainThread(List<File> files) {
                ResponseData<List<File>> response = new ResponseData<>();
                response.setData(files);
                present.onPresent(PhotosCompressPresenter.this, response, true);
            }

            @Override
            protected void errorInRun(Throwable error) {
                present.onError(PhotosCompressPresenter.this,
                        null,
                        error(error, files),
                        true);
            }
        }, getId());
    }
}
