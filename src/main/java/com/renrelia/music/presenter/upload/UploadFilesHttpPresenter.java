/*
 * Uploads one or more local files in a single multipart request through FileService and reports
 * the returned list of strings to the Present. uploadFile, uploadPath and uploadPaths each wrap
 * their input into a List<File> and end in uploadFiles, which registers an RxAndroid callback
 * under getId(). The work step builds one form part per file, and the result step splits on the
 * response code. Both failure paths pass the file list along with the error.
 */
package com.renrelia.music.presenter.upload;

import android.content.Context;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.common.utils.CollectionUtils;
import com.library.common.utils.MimeTypesTools;
import com.library.net.http.present.Present;
import com.library.net.http.present.PresenterException;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.http.service.FileService;
import com.renrelia.music.presenter.base.HttpPresenterImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传(支持批量)
 *
 */

public class UploadFilesHttpPresenter extends HttpPresenterImpl<ResponseData<List<String>>, FileService> {

    public UploadFilesHttpPresenter(Present present) {
        super(present);
    }

    /**
     * 单文件上传
     *
     * @param context
     * @param file
     */
    public void uploadFile(final Context context, final File file) {
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        // A single file becomes a one-element list, so the batch path handles every case.
        uploadFiles(context, fileList);
    }


    /**
     * 单文件路径上传
     *
     * @param context
     * @param path
     */
    public void uploadPath(final Context context, final String path) {
        List<String> pathList = new ArrayList<>();
        pathList.add(path);
        uploadPaths(context, pathList);
    }


    /**
     * 多文件上传
     *
     * @param context
     * @param paths
     */
    public void uploadPaths(final Context context, final List<String> paths) {
        // Each path becomes a File in the same order, so "/a.jpg" and "/b.png" give two files; a
        // null list throws NullPointerException at paths.size().
        List<File> files = new ArrayList<>(paths.size());
        for (String path : paths) {
            File file = new File(path);
            files.add(file);
        }
        uploadFiles(context, files);
    }

    /**
     * 多文件上传
     *
     * @param context
     * @param files
     */
    public void uploadFiles(final Context context, final List<File> files) {
        RxAndroid.getInstance().create(new RxAndroidCallback<ResponseData<List<String>>>() {
            @Override
            protected ResponseData<List<String>> runInNewThread() {
                // With no files, no request is sent: a response with code "200" and an empty list
                // goes straight to the result step.
                if (CollectionUtils.isEmpty(files)) {
                    ResponseData<List<String>> data = new ResponseData<>();
                    data.setData(new ArrayList<String>());
                    data.setCode("200");
                    return data;
                }
                List<MultipartBody.Part> parts = new ArrayList<>(files.size());
                for (File file : files) {
                    //获取文件的 mime type
                    String mimeType = MimeTypesTools.getMimeType(context, file.getName());
                    RequestBody body = RequestBody.create(MediaType.parse(mimeType), file);
                    // Every part shares the form field name "files" and uses the file's own name,
                    // so the server receives them as one repeated field.
                    MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), body);
                    parts.add(part);
                }
                return service.upload(parts).blockingSingle();
            }

            @Override
            protected void runInMainThread(ResponseData<List<String>> model) {
                if (model.isSuccess(model.getCode())) {
                    present.onPresent(UploadFilesHttpPresenter.this, model, true);
                } else {
                    // The files are attached to the exception so the handler knows which upload
                    // failed.
                    present.onError(UploadFilesHttpPresenter.this, model, new PresenterException(model.getMessage(), files), true);
                }
            }

            @Override
            protected void errorInRun(Throwable error) {
                present.onError(UploadFilesHttpPresenter.this, null, error(error, files), true);
            }

        }, getId());
    }
}
