/*
 * Downloads a new APK with FileDownloader and shows its progress in one notification, updated from
 * each download callback through a single shared builder. When the download completes, install
 * checks the file against the given MD5 and opens the system package installer. The installer gets
 * a plain file URI before Android N and a FileProvider content URI from N on. needUpdate decides
 * from the integer version numbers alone.
 */
package com.renrelia.music.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.library.net.http.downloader.FileDownloadSimpleListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * App自动更新工具类
 */
public class AppUpdateUtils {

    /**
     * The same id names both the builder's channel and the channel created on Android O and later,
     * so the two must stay equal for the notification to appear there.
     */
    public static final String APP_UPDATE_NOTIFY_CHANNEL_ID = "B";
    public static final String APP_UPDATE_NOTIFY_CHANNEL_NAME = "UPDATE";
    /**
     * Every update notification uses this one id, so each notify call replaces the previous one
     * instead of stacking.
     */
    public static final int APP_UPDATE_NOTIFY_ID = 99;

    /**
     * 更新版本
     */
    public final static void updateVersion(final Context context, Class returnClass, final int iconRid,
                                           final int newVersion, final String md5,
                                           final String appName, final String url,
                                           final String dirName) {
        // 创建跳转对象
        Intent intent = new Intent(context, returnClass);
        // Request code 1 with FLAG_UPDATE_CURRENT means a later call for the same target updates
        // the extras of the existing PendingIntent rather than making a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        TaskStackBuilder stackBuilder;
        {
            stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(returnClass);
            stackBuilder.addNextIntentWithParentStack(intent);
        }

        // 创建通知栏
        final NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This builder is captured by every listener callback, and each callback changes it and
        // reposts it under the same id.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, APP_UPDATE_NOTIFY_CHANNEL_ID);
        // 设置是否不允许手动删除
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(false);
        //更改不可清除通知到最底部
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setSmallIcon(iconRid);
        builder.setSound(null);
        // 设置标题
        builder.setContentTitle(appName + "版本升级");
        builder.setDefaults(8);

        // Channels only exist from Android O; creating one again with the same id keeps the
        // importance the user may have changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    APP_UPDATE_NOTIFY_CHANNEL_ID,
                    APP_UPDATE_NOTIFY_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            channel.setSound(null, null);
            notifyManager.createNotificationChannel(channel);
        }

        //下载新版APP
        FileDownloader.getImpl().create(url)
                .setPath(dirName + File.separator + "com.renrelia.music_" + newVersion + ".apk")
                .setListener(new FileDownloadSimpleListener() {
                    // Fires once before bytes arrive, so this is where the start toast is shown.
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                        builder.setProgress((int) totalBytes, (int) soFarBytes, false);
                        builder.setContentIntent(pendingIntent);
                        builder.setContentText("等待下载...");
                        Toast.makeText(context, "开始下载安装包,您可在下拉菜单中查看进度", Toast.LENGTH_SHORT).show();
                        notifyManager.notify(APP_UPDATE_NOTIFY_ID, builder.build());
                    }

                    //下载中，更新通知栏进度
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        builder.setProgress((int) totalBytes, (int) soFarBytes, false);
                        // Float division keeps soFarBytes times 100 from overflowing int on large
                        // files, e.g. 512000 of 2048000 bytes shows 25%.
                        builder.setContentText("正在下载... " + ((int) (soFarBytes * 100F / totalBytes)) + "%");
                        builder.setContentIntent(pendingIntent);
                        notifyManager.notify(APP_UPDATE_NOTIFY_ID, builder.build());
                    }

                    //下载完成，更新通知栏，删除通知，弹出Toast，调用安装方法
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        builder.setContentText("下载完成").setProgress(0, 0, false);
                        builder.setContentIntent(pendingIntent);
                        // Turning off ongoing and enabling auto-cancel lets the user clear the
                        // final notice.
                        builder.setOngoing(false);//加上这行 这样系统可以清除它
                        builder.setAutoCancel(true);
                        notifyManager.notify(APP_UPDATE_NOTIFY_ID, builder.build());
                        // The finished notice is posted and then cancelled right away, so it is
                        // removed before the installer opens.
                        notifyManager.cancel(APP_UPDATE_NOTIFY_ID);
                        // The file path comes from the task, which is the path set above, e.g.
                        // dirName "/sdcard/dl" and version 12 give
                        // "/sdcard/dl/com.renrelia.music_12.apk".
                        AppUpdateUtils.install(context, task.getTargetFilePath(), md5);
                        Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
                    }

                    //下载出错
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        builder.setContentText("下载失败").setProgress(0, 0, false);
                        builder.setContentIntent(pendingIntent);
                        builder.setOngoing(false);//加上这行 这样系统可以清除它
                        builder.setAutoCancel(true);
                        notifyManager.notify(APP_UPDATE_NOTIFY_ID, builder.build());
                        Toast.makeText(context, "网络异常，下载失败", Toast.LENGTH_SHORT).show();
                    }
                }).start();
    }

    //自动安装下载结束的APP，适配多版本
    public final static void install(Context context, String path, String md5) {
        // Does nothing if the file is missing; a file that fails the MD5 check is deleted, and
        // nothing is launched.
        File file = new File(path);
        if (file.exists()) {
            if (!md5Matches(file, md5)) {
                file.delete();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            } else {
                // The authority must match a FileProvider declared in the manifest, and the read
                // grant lets the installer open the content URI.
                Uri apkUri = FileProvider.getUriForFile(context, "com.renrelia.music.fileProvider", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // NEW_TASK is needed because the context passed in may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static boolean md5Matches(File file, String md5) {
        // A null or blank checksum skips the check and accepts the file.
        if (md5 == null || md5.trim().isEmpty()) {
            return true;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The file is read in 8 KB chunks so large APKs are hashed without being loaded whole.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns the signed byte into 0 to 255, so 0x0a becomes "0a" and
                // -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            // The expected value is trimmed and compared without regard to case, so upper-case hex
            // also matches.
            return sb.toString().equalsIgnoreCase(md5.trim());
        } catch (Exception e) {
            // Any read or digest failure counts as a mismatch, which makes install delete the
            // file.
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 判断是否需要app更新
     */
    public final static boolean needUpdate(int version, int newVersion, String versionCode, String newVersionCode) {
        // True only when newVersion is strictly greater, e.g. 13 against 12 gives true and 12
        // against 12 gives false.
        if (newVersion > version) {
            return true;
        }
        return false;
    }

}
