/*
 * Receives the push registration id, logs it and stores it through GlobalConfig.saveDeviceId so
 * getDeviceId can return it later.
 */
package com.renrelia.music.application;

import com.mob.pushsdk.MobPushCallback;
import com.orhanobut.logger.Logger;

public class MobPushIDCallbackImpl implements MobPushCallback<String> {

    @Override
    public void onCallback(String deviceId) {
        Logger.i("[MobPush]MobPush ID " + deviceId);
        GlobalConfig.saveDeviceId(deviceId);

    }
}
