/*
 * Process-wide uncaught-exception handler that writes a crash report to a file and then passes the
 * exception on. init must be called to install it; it saves the previous default handler and the
 * application context that dumpPhoneInfo needs. On a crash it writes a file named by time under
 * FolderManager's crash folder, holding the time, app and device details, and the stack trace. It
 * then hands off to the saved handler, or exits through ActivityManager if there was none.
 */
package com.renrelia.music.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.library.common.utils.DateUtils;
import com.library.view.helper.ActivityManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * The early return on unmounted storage happens only while this is true; if false, dumping
     * goes ahead even when storage is unmounted.
     */
    private static final boolean DEBUG = true;

    public static final String FILE_NAME = "crash_log_";

    /**
     * Eagerly created singleton; it has no effect until init installs it.
     */
    private static CrashHandler sInstance = new CrashHandler();
    /**
     * default system handler to handle the crash
     */
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    /**
     * Application context stored by init; it is null until then.
     */
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        // Saves the previous default before replacing it so uncaughtException can delegate to it.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            // Writing errors are mostly caught inside dumpExceptionToSDCard; this catch handles
            // only IOException that escapes it.
            dumpExceptionToSDCard(e);
            uploadExceptionToServer();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        e.printStackTrace();
        // 如果系统提供了默认的异常处理器，则交给系统去结束程序，否则就自己结束自己
        if (mDefaultCrashHandler != null) {
            // Delegating lets the saved handler end the process as it normally would.
            mDefaultCrashHandler.uncaughtException(t, e);
        } else {
            ActivityManager.getInstance().AppExit();
        }
    }


    private void dumpExceptionToSDCard(Throwable e) throws IOException {
        //判断SD卡是否存在
        //如果SD卡里面没有该路径，则新建

        String path = FolderManager.geSysCrashLogFolder().getPath();
        // Skips the dump when external storage is not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (DEBUG) {
                Log.w(TAG, "Sdcard unmounted, skip dump exception");
                return;
            }
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        //以当前时间创建log文件
        String date = DateUtils.date2Str(new Date(), "yyyy-MM-dd HH:mm:ss");
        // The file name is FILE_NAME, then the formatted time, then .txt; the time pattern
        // contains spaces and colons.
        File file = new File(path + File.separator + FILE_NAME + date + ".txt");
        try {
            // The catch below covers file errors and the NameNotFoundException from dumpPhoneInfo,
            // so a failed dump is only logged.
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println(date);
            dumpPhoneInfo(pw);
            pw.println();
            e.printStackTrace(pw);
            pw.close();
        } catch (Exception e2) {
            if (DEBUG) {
                Log.i(TAG, "Dump crash info failed", e2);
            }
        }
        return;
    }

    /**
     * Writes one labelled line each for app version, OS release with SDK level, manufacturer,
     * model and CPU ABI. It throws if the app's own package lookup fails.
     */
    private void dumpPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);

        pw.print("APP Version(APP版本号): ");
        pw.println(pi.versionName);

        pw.print("OS Version(Android版本号): ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);

        pw.print("Vendor(手机制造商): ");
        pw.println(Build.MANUFACTURER);

        pw.print("Model(手机型号): ");
        pw.println(Build.MODEL);

        pw.print("CPU ABI(CPU架构): ");
        pw.println(Build.CPU_ABI);

    }

    private void uploadExceptionToServer() {
    }

}
