/*
 * Adapts a single FileDownloadCallback to the library's listener, forwarding progress, completion
 * and error events one to one. Built without a callback, or with null, it drops every event;
 * pending, paused and warn are never forwarded.
 */
package com.library.net.http.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * 必要时通过该类进行回调
 */

public class FileDownloadSimpleListener extends FileDownloadListener {
    /**
     * Null when the no-arg constructor is used; each forwarding method checks it before calling.
     */
    FileDownloadCallback fileDownloadCallback;

    public FileDownloadSimpleListener() {
        super();
    }

    public FileDownloadSimpleListener(FileDownloadCallback fileDownloadCallback) {
        this.fileDownloadCallback = fileDownloadCallback;
    }

    @Override
    protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
        if (this.fileDownloadCallback != null) {
            this.fileDownloadCallback.onDownloadProgress(baseDownloadTask, soFarBytes, totalBytes);
        }
    }

    @Override
    protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void completed(BaseDownloadTask baseDownloadTask) {
        if (this.fileDownloadCallback != null) {
            this.fileDownloadCallback.onDownloadCompleted(baseDownloadTask);
        }
    }

    @Override
    protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {
        if (this.fileDownloadCallback != null) {
            this.fileDownloadCallback.onDownloadError(baseDownloadTask, e);
        }
    }

    @Override
    protected void warn(BaseDownloadTask baseDownloadTask) {

    }
}
