/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the account data a platform keeps
 * after a sign-in (such as the unionid). No sign-in succeeds here, so it stays empty until the
 * account is removed.
 */
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> data = new HashMap<>();

    /**
     * The account data as a JSON object; "{}" when there is none.
     */
    public String exportData() {
        return new JSONObject(data).toString();
    }

    void clear() {
        data.clear();
    }
}
