/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out one Platform per known name
 * (Wechat, QQ); other names give null.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }
}
