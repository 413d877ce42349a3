/*
 * Prepares the X5 web engine from QbSdk: it allows the engine core to download on any network,
 * passes two loader settings, and then starts environment setup. The settings calls come before
 * initX5Environment, and the callback only logs whether views ended up on the X5 core.
 */
package com.renrelia.music.application;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class X5Initializer {
    public static final void init(Context context) {
        //允许手机非wifi网络下载X5内核
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initTbsSettings(X5TbsSettings());
        QbSdk.initX5Environment(context, new X5PreInitCallbackImpl());
    }

    private static final HashMap<String, Object> X5TbsSettings() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        return map;
    }

    private static class X5PreInitCallbackImpl implements QbSdk.PreInitCallback {
        @Override
        public void onViewInitFinished(boolean isX5Corea) {
            Logger.i("X5PreInitCallbackImpl : isX5 = " + isX5Corea);
        }

        /**
         * Core setup completion is deliberately ignored; only the view result is logged.
         */
        @Override
        public void onCoreInitFinished() {

        }
    }
}
