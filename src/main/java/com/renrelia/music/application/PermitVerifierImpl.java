/*
 * Limits which activities a guest may open and prompts guests to log in for anything else. When
 * GlobalConfig reports a guest, verify allows only activity classes registered in a static map
 * that the constructor fills. Any other target returns false and shows a confirm dialog whose
 * accept action opens the login popup. Logged-in users pass every check. The login popup is kept
 * in a static field so a second request while one is showing does nothing, and the field is
 * cleared when that same popup's view detaches.
 */
package com.renrelia.music.application;

import android.content.Context;
import android.view.View;

import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.XPopup;
import com.renrelia.music.view.activity.AnthologyActivity;
import com.renrelia.music.view.activity.ArtNewsActivity;
import com.renrelia.music.view.activity.CustomServiceActivity;
import com.renrelia.music.view.activity.IWebViewActivity;
import com.renrelia.music.view.activity.LaunchActivity;
import com.renrelia.music.view.activity.LoginPswForgetActivity;
import com.renrelia.music.view.activity.MainActivity;
import com.renrelia.music.view.activity.MobPushNotifyOpenedActivity;
import com.renrelia.music.view.activity.MusicAudioActivity;
import com.renrelia.music.view.activity.MusicPdfActivity;
import com.renrelia.music.view.activity.MusicStaffActivity;
import com.renrelia.music.view.activity.NewsDetailActivity;
import com.renrelia.music.view.activity.RequirementsAllActivity;
import com.renrelia.music.view.activity.SettingActivity;
import com.renrelia.music.view.activity.SoundFontConfigsActivity;
import com.renrelia.music.view.activity.SynthesizerActivity;
import com.renrelia.music.view.dialog.xpopup.business.LoginXpopup;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

public class PermitVerifierImpl implements JumpHelper.PermitVerifier {
    /**
     * Shared by all instances and filled only by the constructor, so verify depends on one having
     * been constructed; repeated construction re-puts the same sixteen true entries and changes
     * nothing.
     */
    private static Map<Class, Boolean> permissionMap = new HashMap<>();
    public PermitVerifierImpl() {
        permissionMap.put(LaunchActivity.class, true);
        permissionMap.put(LoginPswForgetActivity.class, true);
        permissionMap.put(MainActivity.class, true);
        permissionMap.put(MusicStaffActivity.class, true);
        permissionMap.put(MusicAudioActivity.class, true);
        permissionMap.put(MusicPdfActivity.class, true);
        permissionMap.put(AnthologyActivity.class, true);
        permissionMap.put(SettingActivity.class, true);
        permissionMap.put(ArtNewsActivity.class, true);
        permissionMap.put(RequirementsAllActivity.class, true);
        permissionMap.put(CustomServiceActivity.class, true);
        permissionMap.put(NewsDetailActivity.class, true);
        permissionMap.put(IWebViewActivity.class, true);
        permissionMap.put(SynthesizerActivity.class, true);
        permissionMap.put(SoundFontConfigsActivity.class, true);
        permissionMap.put(MobPushNotifyOpenedActivity.class, true);
    }

    @Override
    public boolean verify(Context mActivity, Class clazz) {

        boolean isPermit;

        // Only guests are checked against the map; any other user gets true without a lookup.
        if (GlobalConfig.isGuest()) {
            // An unregistered class gives null here, which the null check treats like an explicit
            // false instead of failing on unboxing.
            Boolean permit = permissionMap.get(clazz);
            if (permit != null && permit) {
                isPermit = true;
            } else {
                isPermit = false;
            }

            if (!isPermit) {
                // The dialog is shown while false is returned at once; the login popup opens only
                // if the user confirms.
                ConfirmDialog.show(mActivity, "您还未登录，立即登录？", () -> {
                    loginXpopup(mActivity);
                });
            }
        }
        else {
            isPermit = true;
        }

        return isPermit;
    }

    /**
     * The popup currently in use, or null; read by isLoginXpopupShow to stop a second popup being
     * stacked.
     */
    private static LoginXpopup loginXpopup;

    public static final void loginXpopup(Context context) {
        if (isLoginXpopupShow()) {
            return ;
        }

        loginXpopup = new LoginXpopup(context);
        // Captured locally so the detach listener clears the field only while it still points at
        // this popup; if a newer popup has replaced it, detaching the old one leaves the newer
        // reference in place.
        final LoginXpopup popup = loginXpopup;
        popup.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (loginXpopup == popup) {
                    loginXpopup = null;
                }
            }
        });
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .hasStatusBar(false)
                .hasStatusBarShadow(false)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asCustom(loginXpopup)
                .show();
    }

    public static final boolean isLoginXpopupShow() {
        // A popup that exists but does not report itself shown counts as not showing, so a new one
        // may be created over it.
        return loginXpopup != null && loginXpopup.isShow();
    }
}
