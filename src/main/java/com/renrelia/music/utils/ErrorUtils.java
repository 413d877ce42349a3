/*
 * Shows a PresenterException to the user. HTTP 401 gets a dialog, which depends on whether a user
 * is logged in. A logged-in user is told the account was taken over and is logged out after
 * confirming, while a guest is asked to log in. Any other code shows the exception message as a
 * short toast.
 */
package com.renrelia.music.utils;

import android.app.Activity;

import com.library.common.utils.Toaster;
import com.library.net.http.present.PresenterException;
import com.library.view.helper.ActivityManager;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.application.PermitVerifierImpl;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;

public class ErrorUtils {
    public static final void showError(PresenterException e) {
        if (e.getHttpCode() == 401) {
            Activity activity = ActivityManager.getInstance().currentActivity();
            // Both dialogs attach to the activity that ActivityManager reports as current.
            if (!GlobalConfig.isGuest()) {
                AlertDialog.show(activity, "您的账号已在别的设备登录，您即将在本设备上退出登录", "确定", () -> {
                    //退出账号
                    GlobalConfig.onLogout();
                    Toaster.shortToast("您已从当前设备退出登录");
                });
            } else {
                //登录
                ConfirmDialog.show(activity, "您还未登录，立即登录？", () -> {
                    PermitVerifierImpl.loginXpopup(activity);
                });
            }
        } else {
            Toaster.shortToast(e.getMessage());
        }
    }
}
