/*
 * Maps short codes and platform names to Chinese display labels or drawable resources through
 * static lookups; each method falls back to a default label or resource when the input matches no
 * known case.
 */
package com.renrelia.music.model.local;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.library.common.utils.StringUtils;
import com.renrelia.music.R;

public class Enums {

    /**
     * Compares against the ShareSDK platform names for the friends targets; any other name gets
     * the catch-all label.
     */
    public static final String thirdPlatform(String value) {
        if (StringUtils.equals(value, Wechat.NAME)) {
            return "微信好友";
        }
        if (StringUtils.equals(value, QQ.NAME)) {
            return "QQ好友";
        }
        return "其他";
    }

    public static final String orderChannel(String value) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (value == null) {
            return "未知";
        }
        // Codes "1" to "5" each have a label; for example "3" gives the apple pay label, while "6"
        // or an empty string falls through to the unknown label below.
        switch (value) {
            case "1":
                return "微信购买";
            case "2":
                return "支付宝购买";
            case "3":
                return "apple pay购买";
            case "4":
                return "套餐购买";
            case "5":
                return "乐币购买";
        }
        return "未知";
    }

    public static final int musicMineCollectionRes(String value) {
        // Only the exact string "1" selects the highlighted icon; any other value gets the normal
        // one.
        if (StringUtils.equals("1", value)) {
            return R.drawable.ic_music_mine_collection_sel;
        }
        return R.drawable.ic_music_mine_collection_nor;
    }

    public static final String musicType(String tag) {
        // The null guard keeps the switch below from throwing.
        if (tag != null) {
            switch (tag) {
                case "1":
                    return "声乐谱";
                case "2":
                    return "器乐谱";
            }
        }
        return "未知";
    }

    public static String sex(String tag) {
        if (tag == null) {
            return "未知";
        }
        // "0" gives the label for keeping it private, and "1" and "2" give the two sexes; any
        // other code gets the unknown label.
        switch (tag) {
            case "0":
                return "保密";
            case "1":
                return "男";
            case "2":
                return "女";
        }
        return "未知";
    }

}
