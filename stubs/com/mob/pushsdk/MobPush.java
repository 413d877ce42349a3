/*
 * Stand-in for MobPush (com.mob.pushsdk.MobPush), a push service. There is no service to reach:
 * the registration id is made once per install and kept in the app's preferences, the receivers,
 * alias and tags are kept here, alias and tag requests are answered to every receiver at once, and
 * MobPushDelivery plays the service's part of delivering messages.
 */
package com.mob.pushsdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MobPush {

    /**
     * Operation codes of the alias and tag answers; an error code of 0 is success.
     */
    static final int OPERATION_SET = 1;
    static final int OPERATION_DELETE = 2;
    static final int ERROR_NONE = 0;

    private static final String PREFERENCES = "mob_push";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    static final List<MobPushReceiver> receivers = new ArrayList<>();
    static String alias;
    static final Set<String> tags = new LinkedHashSet<>();
    private static String registrationId;

    public static void initMobPush() {
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        synchronized (receivers) {
            if (receiver != null && !receivers.contains(receiver)) {
                receivers.add(receiver);
            }
        }
    }

    public static void getRegistrationId(MobPushCallback<String> callback) {
        if (callback != null) {
            callback.onCallback(registrationId());
        }
    }

    private static synchronized String registrationId() {
        if (registrationId == null) {
            Context context = MobSDK.getContext();
            SharedPreferences preferences = context == null ? null
                    : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            registrationId = preferences == null ? null : preferences.getString(KEY_REGISTRATION_ID, null);
            if (registrationId == null) {
                registrationId = UUID.randomUUID().toString().replace("-", "");
                if (preferences != null) {
                    preferences.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
                }
            }
        }
        return registrationId;
    }

    public static void addTags(String[] newTags) {
        synchronized (tags) {
            Collections.addAll(tags, newTags);
        }
        for (MobPushReceiver receiver : receivers()) {
            receiver.onTagsCallback(MobSDK.getContext(), newTags, OPERATION_SET, ERROR_NONE);
        }
    }

    public static void setAlias(String newAlias) {
        alias = newAlias;
        for (MobPushReceiver receiver : receivers()) {
            receiver.onAliasCallback(MobSDK.getContext(), newAlias, OPERATION_SET, ERROR_NONE);
        }
    }

    public static void deleteAlias() {
        String deleted = alias == null ? "" : alias;
        alias = null;
        for (MobPushReceiver receiver : receivers()) {
            receiver.onAliasCallback(MobSDK.getContext(), deleted, OPERATION_DELETE, ERROR_NONE);
        }
    }

    public static void clearAllNotification() {
        Context context = MobSDK.getContext();
        if (context != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancelAll();
            }
        }
    }

    /**
     * A copy, so a receiver may register or leave while being called.
     */
    static List<MobPushReceiver> receivers() {
        synchronized (receivers) {
            return new ArrayList<>(receivers);
        }
    }
}
