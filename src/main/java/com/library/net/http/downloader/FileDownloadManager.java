/*
 * Wraps the FileDownloader library as a process-wide singleton that starts downloads and sends
 * each task's events to the callbacks registered for it. setup must run once, with the
 * Application, before getInstance is used. It configures the library to open connections through
 * OkHttp, with a 12-second timeout builder. download registers the callback under the task id and
 * queues the task on a shared queue set whose listener is this manager, so progress, completion
 * and error events arrive here. The event methods look up the callback list by task id and call
 * each entry; pending, paused and warn are not forwarded.
 */
package com.library.net.http.downloader;

import android.app.Application;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件下载管理类
 */

public class FileDownloadManager extends FileDownloadListener {
    /**
     * Single instance created by setup; it stays null until then.
     */
    private static FileDownloadManager instance;
    /**
     * Seconds, applied to the connect, read and write timeouts of the download client.
     */
    private static final long TIMEOUT = 12;
    /**
     * Callbacks keyed by the library's task id, which is computed from url, path and directory
     * flag; one task can feed several callbacks.
     */
    private Map<Integer, List<FileDownloadCallback>> listenersMap = new HashMap<>();
    /**
     * Every task started through this queue set reports its events to this manager.
     */
    final FileDownloadQueueSet queueSet = new FileDownloadQueueSet(this);

    private FileDownloadManager(Application application) {
        //初始化
        FileDownloader.setupOnApplicationOnCreate(application)
                .connectionCreator(new FileDownloadOkHttp3Connection.Creator(FileDownloaderSSLTrustManager.sslBuilder(TIMEOUT)))//支持https下载
                .commit();
    }

    /**
     * 初始化
     *
     * @param application
     * @return
     */
    public static final FileDownloadManager setup(Application application) {
        // Later calls return the first instance and ignore their argument.
        if (instance == null) {
            instance = new FileDownloadManager(application);
        }
        return instance;
    }

    /**
     * 获取文件下载管理类
     *
     * @return
     */
    public static final FileDownloadManager getInstance() {
        // Calling getInstance before setup is a usage error and throws.
        if (instance == null) {
            throw new IllegalArgumentException("please init first");
        }
        return instance;
    }

    /**
     * 开始下载
     *
     * @param pUel
     * @param pPathname
     * @param pListener
     */
    public void download(String pUel, String pPathname, FileDownloadCallback pListener) {
        //判断是否为文件夹
        boolean isDirectoryPath = pPathname.endsWith(File.separator);
        //如果url为空
        if (TextUtils.isEmpty(pUel)) {
            // An empty url is replaced before both task creation and listener registration, so the
            // two id computations still hash the same string.
            pUel = "null";
        }
        // setForceReDownload(true) makes the library fetch the file again even when the target
        // already exists.
        BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(pUel)
                .setPath(pPathname, isDirectoryPath)
                .setForceReDownload(true);
        //添加下载事件回调
        addDownloadListener(pUel, pPathname, pListener);
        //开始下载
        queueSet.downloadTogether(baseDownloadTask);
        // Registration happens before start, so the first progress event already finds the
        // callback.
        queueSet.start();
    }

    /**
     * 添加下载事件监听
     *
     * @param pUel
     * @param pPathname
     * @param pListener
     */
    public void addDownloadListener(String pUel, String pPathname, FileDownloadCallback pListener) {
        //判断是否为文件夹
        boolean isDirectoryPath = pPathname.endsWith(File.separator);
        // This uses the same inputs as the task's setPath call, so the id equals
        // baseDownloadTask.getId() in the event methods; for example, a path ending in the
        // separator sets the directory flag in both places.
        int id = FileDownloadUtils.generateId(pUel, pPathname, isDirectoryPath);
        List<FileDownloadCallback> callbackList = listenersMap.get(id);
        if (callbackList == null) {
            callbackList = new ArrayList<>();
        }
        // contains uses equals, so registering the same callback twice for one task keeps a single
        // entry.
        if (!callbackList.contains(pListener)) {
            //如果不存在再添加
            callbackList.add(pListener);
        }
        listenersMap.put(id, callbackList);
    }

    /**
     * 移除下载回调方式移除所有相关的listener
     *
     * @param pListener
     */
    public void removeDownloadListener(FileDownloadCallback pListener) {
        // Removes the callback from every task's list; lists that become empty stay in the map.
        for (Map.Entry<Integer, List<FileDownloadCallback>> entry : listenersMap.entrySet()) {
            List<FileDownloadCallback> callbackList = entry.getValue();
            callbackList.remove(pListener);
        }
    }

    public void removeDownloadListener(String pUel, String pPathname, FileDownloadCallback pListener) {
        //判断是否为文件夹
        boolean isDirectoryPath = pPathname.endsWith(File.separator);
        int id = FileDownloadUtils.generateId(pUel, pPathname, isDirectoryPath);
        List<FileDownloadCallback> callbackList = listenersMap.get(id);
        // When no list exists for this id, an empty list ends up stored under it.
        if (callbackList == null) {
            callbackList = new ArrayList<>();
        }
        callbackList.remove(pListener);
        listenersMap.put(id, callbackList);
    }

    @Override
    protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
        List<FileDownloadCallback> callbackList = listenersMap.get(baseDownloadTask.getId());
        if (callbackList != null) {
            for (FileDownloadCallback callback : callbackList) {
                callback.onDownloadProgress(baseDownloadTask, soFarBytes, totalBytes);
            }
        }
    }

    @Override
    protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void completed(BaseDownloadTask baseDownloadTask) {
        List<FileDownloadCallback> callbackList = listenersMap.get(baseDownloadTask.getId());
        if (callbackList != null) {
            // Iterating a copy lets a callback remove itself during completion without a
            // ConcurrentModificationException.
            for (FileDownloadCallback callback : new ArrayList<>(callbackList)) {
                callback.onDownloadCompleted(baseDownloadTask);
            }
        }
    }

    @Override
    protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {
        List<FileDownloadCallback> callbackList = listenersMap.get(baseDownloadTask.getId());
        if (callbackList != null) {
            // Uses the same copy as completed, for callbacks that unregister when a download
            // fails.
            for (FileDownloadCallback callback : new ArrayList<>(callbackList)) {
                callback.onDownloadError(baseDownloadTask, e);
            }
        }
    }

    @Override
    protected void warn(BaseDownloadTask baseDownloadTask) {

    }
}
