/*
 * Callback contract for one download: progress with bytes so far and the total, then either
 * completion or failure.
 */
package com.library.net.http.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * 文件下载回调
 */

public interface FileDownloadCallback {
    void onDownloadProgress(BaseDownloadTask mTask, int soFarBytes, int totalBytes);

    void onDownloadCompleted(BaseDownloadTask mTask);

    void onDownloadError(BaseDownloadTask mTask, Throwable e);

}
