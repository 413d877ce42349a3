/*
 * Part of the MobPush stand-in (com.mob.pushsdk): plays the push service's part, which has no
 * counterpart here. It delivers a message, a notification or an opened notification, each with
 * its extras map, to every receiver registered with MobPush.addPushReceiver, and tells which
 * alias and tags the app has bound.
 */
package com.mob.pushsdk;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobPushDelivery {

    public static void deliverCustomMessage(Map<String, String> extras) {
        MobPushCustomMessage message = new MobPushCustomMessage(new HashMap<>(extras));
        for (MobPushReceiver receiver : MobPush.receivers()) {
            receiver.onCustomMessageReceive(MobSDK.getContext(), message);
        }
    }

    public static void deliverNotification(Map<String, String> extras) {
        MobPushNotifyMessage message = new MobPushNotifyMessage(new HashMap<>(extras));
        for (MobPushReceiver receiver : MobPush.receivers()) {
            receiver.onNotifyMessageReceive(MobSDK.getContext(), message);
        }
    }

    /**
     * As when the user taps a delivered notification.
     */
    public static void openNotification(Map<String, String> extras) {
        MobPushNotifyMessage message = new MobPushNotifyMessage(new HashMap<>(extras));
        for (MobPushReceiver receiver : MobPush.receivers()) {
            receiver.onNotifyMessageOpenedReceive(MobSDK.getContext(), message);
        }
    }

    /**
     * The alias last set, or null when none is bound.
     */
    public static String alias() {
        return MobPush.alias;
    }

    public static List<String> tags() {
        synchronized (MobPush.tags) {
            return new ArrayList<>(MobPush.tags);
        }
    }
}
