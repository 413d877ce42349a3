/*
 * Handles MobPush message parameters, keyed by the constants nested in MobPushConstant.
 * onMobMessageReceived reacts to a message as it arrives. A kick type with the current user id
 * shows a forced-logout dialog, a reply type posts the unread count on EventBus, and a home-image
 * type posts the parsed HomeImage. onMobMessageOpened reacts to a tapped notification: it repeats
 * the kick check, also posting a LogoutEvent, and opens the requirements list or the
 * expiring-music screen. Each branch checks type with equals on the constant, so a missing type
 * matches nothing.
 */
package com.renrelia.music.utils;

import android.content.Context;

import com.library.common.utils.StringUtils;
import com.library.view.helper.ActivityManager;
import com.library.view.helper.JumpHelper;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.HomeImageNeedRefreshEvent;
import com.renrelia.music.model.local.LogoutEvent;
import com.renrelia.music.model.local.RequirementReplyEvent;
import com.renrelia.music.model.response.common.HomeImage;
import com.renrelia.music.network.gson.IGson;
import com.renrelia.music.view.activity.MusicsExpiringSoonActivity;
import com.renrelia.music.view.activity.RequirementsActivity;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MobPushParamsParser {

    /**
     * Keys and values expected in the push payload. The nested interfaces only group constants.
     */
    public interface MobPushConstant {
        String KEY_MOB_PUSH_ID = "id";
        String KEY_MOB_PUSH_LINK_K = "mobpush_link_k";
        String KEY_MOB_PUSH_LINK_V = "mobpush_link_v";
        String KEY_SCHEME_LINK = "schemeLink";

        /**
         * Parameter names read from the params map.
         */
        interface PARAMS_KEY {
            interface COMMON {
                String TYPE = "type";
                String USER_ID = "userId";
                String UNREAD_COUNT = "notReadCount";
                String IMG = "img";
            }
        }

        /**
         * Type codes compared against the "type" parameter.
         */
        interface PARAMS_VALUE {
            interface TYPE {
                String KICK = "0";//踢人
                String REPLY = "1";//需求回复
                String EXPIRE = "2";//到期
                String HOME_IMAGE_UPDATE = "3";//首页图更新
            }
        }
    }

    public static final void onMobMessageReceived(Context context, Map<String, String> params) {
        // Type "2" has no branch here, so an expiry message does nothing until it is opened.
        String type = params.get(MobPushConstant.PARAMS_KEY.COMMON.TYPE);
        //type
        //0 踢人 1-需求回复 2-到期提醒 3-首页图更新
        //参数
        //type = 0 userId(用户id)
        //type = 1 notReadCount(未读回复数量)
        //type = 3 img

        if (MobPushConstant.PARAMS_VALUE.TYPE.KICK.equals(type)) {
            // Guests ignore kick messages, and a logged-in user is affected only when the pushed
            // userId equals the local one.
            if (!GlobalConfig.isGuest()) {
                String userId = params.get(MobPushConstant.PARAMS_KEY.COMMON.USER_ID);
                if (StringUtils.equals(userId, GlobalConfig.getUserId())) {
                    //如果已登录，则踢出
                    AlertDialog.show(ActivityManager.getInstance().currentActivity(),
                            "您的账号已在别的设备登录，您即将在本设备上退出登录", "确定", () -> {
                        GlobalConfig.onLogout();
                    });
                }
            }
        }

        if (MobPushConstant.PARAMS_VALUE.TYPE.REPLY.equals(type)) {
            if (!GlobalConfig.isGuest()) {
                String unReadCount = params.get(MobPushConstant.PARAMS_KEY.COMMON.UNREAD_COUNT);
                // The count is passed on as the raw string. Subscribers get a
                // RequirementReplyEvent only when the key is present.
                if (unReadCount != null) {
                    EventBus.getDefault().post(new RequirementReplyEvent(unReadCount));
                }
            }
        }

        // This branch has no guest check, so guests also get home image refreshes.
        if (MobPushConstant.PARAMS_VALUE.TYPE.HOME_IMAGE_UPDATE.equals(type)) {
            String img = params.get(MobPushConstant.PARAMS_KEY.COMMON.IMG);
            if (img != null) {
                // The img parameter is JSON text that Gson parses into a HomeImage.
                HomeImage homeImage = IGson.getInstance().toModel(img, HomeImage.class);
                HomeImageNeedRefreshEvent event = new HomeImageNeedRefreshEvent(homeImage);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Only types 0, 1 and 2 act here. A home-image message that is opened does nothing.
     */
    public static final void onMobMessageOpened(Context context, Map<String, String> params) {
        String type = params.get(MobPushConstant.PARAMS_KEY.COMMON.TYPE);
        //type
        //0 踢人 1-需求回复 2-到期提醒
        //参数
        //type = 0 userId(用户id)

        if (MobPushConstant.PARAMS_VALUE.TYPE.KICK.equals(type)) {
            if (!GlobalConfig.isGuest()) {
                String userId = params.get(MobPushConstant.PARAMS_KEY.COMMON.USER_ID);
                if (StringUtils.equals(userId, GlobalConfig.getUserId())) {
                    //如果已登录，则踢出
                    AlertDialog.show(ActivityManager.getInstance().currentActivity(),
                            "您的账号已在别的设备登录，您即将在本设备上退出登录", "确定", () -> {
                                GlobalConfig.onLogout();
                                // Unlike the receive path, this also posts a LogoutEvent. It is
                                // built from GlobalConfig.getUser() after onLogout has already
                                // run.
                                LogoutEvent event = new LogoutEvent(GlobalConfig.getUser());
                                EventBus.getDefault().post(event);
                            });
                }
            }

        }

        // A reply notification opens the requirements screen whether or not the user is a guest.
        if (MobPushConstant.PARAMS_VALUE.TYPE.REPLY.equals(type)) {
            JumpHelper.startActivity(context, RequirementsActivity.class);
        }

        // An expiry notification opens the expiring-music screen.
        if (MobPushConstant.PARAMS_VALUE.TYPE.EXPIRE.equals(type)) {
            JumpHelper.startActivity(context, MusicsExpiringSoonActivity.class);
        }
    }
}
