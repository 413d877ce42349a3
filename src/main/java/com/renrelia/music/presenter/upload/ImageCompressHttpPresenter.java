/*
 * Compresses a list of local images with Luban into the user's temp image folder, returns the
 * compressed files, and keeps their paths for later reordering. compressImgFiles clears resultPath
 * in its work step and refills it in input order, so getResultPath reflects only the latest run.
 * exchangePath then moves entries within that list, and failures report the original paths to the
 * Present.
 */
package com.renrelia.music.presenter.upload;

import android.content.Context;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.net.http.present.Present;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.http.service.FileService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * 图片压缩
 */

public class ImageCompressHttpPresenter extends HttpPresenterImpl<ResponseData<List<File>>, FileService> {

    //压缩后的图片文件路径
    ArrayList<String> resultPath = new ArrayList<>();

    public ImageCompressHttpPresenter(Present present) {
        super(present);
    }

    /**
     * 执行压缩任务
     *
     * @param paths
     */
    public void compressImgFiles(final Context context, final List<String> paths) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<List<File>>>() {
            @Override
            protected ResponseData<List<File>> runInNewThread() throws IOException {
                // Cleared first so paths from an earlier run do not mix with this one; a failure
                // part way through leaves only the paths compressed so far.
                resultPath.clear();
                List<File> resultFiles = new ArrayList<>();
                for (String path : paths) {
                    String cacheFolder = FolderManager.getUserTempImageFolder().getAbsolutePath();
                    // Luban leaves files under 250 KB uncompressed and keeps alpha. get(path) runs
                    // synchronously and throws IOException, which the error step reports.
                    File file = Luban.with(context)
                            .setFocusAlpha(true)
                            .ignoreBy(250)
                            .load(path)
                            .setTargetDir(cacheFolder)
                            .get(path);
                    resultPath.add(file.getPath());
                    resultFiles.add(file);
                }
                ResponseData responseData = new ResponseData();
                responseData.setData(resultFiles);
                return responseData;
            }

            @Override
            protected void runInMainThread(ResponseData<List<File>> model) {
                present.onPresent(ImageCompressHttpPresenter.this, model, true);
            }

            @Override
            protected void errorInRun(Throwable error) {
                present.onError(ImageCompressHttpPresenter.this, null, error(error, paths), true);
            }
        }, getId());
    }

    @Override
    public void destroy() {
        // Releases the RxAndroid task registered under this presenter's id, the same id
        // compressImgFiles passes.
        RxAndroid.getInstance().destroy(getId());
    }

    public ArrayList<String> getResultPath() {
        return resultPath;
    }

    public void setResultPath(ArrayList<String> resultPath) {
        this.resultPath = resultPath;
    }

    /**
     * 交换图片顺序
     *
     * @param from
     * @param to
     */
    public void exchangePath(int from, int to) {
        if (resultPath != null) {
            // Moves one entry: for [a, b, c], from 0 and to 2 removes a to give [b, c], then
            // inserts at 2 to give [b, c, a]; indices out of range throw
            // IndexOutOfBoundsException.
            resultPath.add(to, resultPath.remove(from));
        }
    }
}
