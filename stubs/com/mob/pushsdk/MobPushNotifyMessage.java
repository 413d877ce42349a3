/*
 * Stand-in for MobPush (com.mob.pushsdk.MobPushNotifyMessage): a pushed notification, received or
 * opened; it carries the extras map.
 */
package com.mob.pushsdk;

import java.util.HashMap;

public class MobPushNotifyMessage {

    private final HashMap<String, String> extrasMap;

    public MobPushNotifyMessage(HashMap<String, String> extrasMap) {
        this.extrasMap = extrasMap;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushNotifyMessage{extrasMap=" + extrasMap + "}";
    }
}
