/*
 * Stand-in for MobPush (com.mob.pushsdk.MobPushUtils): reads the extras that an opened
 * notification's intent carries.
 */
package com.mob.pushsdk;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobPushUtils {

    /**
     * The intent's extras as one JSON object of strings in an array; an empty array when the
     * intent carries none.
     */
    public static JSONArray parseSchemePluginPushIntent(Intent intent) {
        JSONArray result = new JSONArray();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return result;
        }
        JSONObject object = new JSONObject();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value != null) {
                try {
                    object.put(key, String.valueOf(value));
                } catch (JSONException ignored) {
                }
            }
        }
        result.put(object);
        return result;
    }
}
