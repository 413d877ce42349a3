/*
 * Stand-in for MobPush (com.mob.pushsdk.MobPushCustomMessage): a pushed message that shows no
 * notification; it carries the extras map.
 */
package com.mob.pushsdk;

import java.util.HashMap;

public class MobPushCustomMessage {

    private final HashMap<String, String> extrasMap;

    public MobPushCustomMessage(HashMap<String, String> extrasMap) {
        this.extrasMap = extrasMap;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushCustomMessage{extrasMap=" + extrasMap + "}";
    }
}
