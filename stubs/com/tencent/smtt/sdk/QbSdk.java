/*
 * Stand-in for the X5 WebView SDK (com.tencent.smtt.sdk.QbSdk): setting up the X5 kernel. The
 * stand-in WebView runs on the system WebView, so there is no kernel to download or load: the
 * settings are ignored and initX5Environment answers at once that the core is ready and that the
 * view is not an X5 one.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {

    public static void setDownloadWithoutWifi(boolean enabled) {
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5Core);

        void onCoreInitFinished();
    }
}
