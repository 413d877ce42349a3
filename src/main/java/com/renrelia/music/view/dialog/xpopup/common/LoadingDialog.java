/*
 * Shows one app-wide loading popup at a time and keeps it in a static field. show reuses or builds
 * a LoadingXPopupView with the default layout, sets its text and spinner style, and attaches it
 * through an XPopup builder. While it is showing, further show calls only return it and leave its
 * text unchanged. setLoadingText updates the visible popup, and dismiss closes it and clears the
 * field.
 */
package com.renrelia.music.view.dialog.xpopup.common;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.renrelia.music.R;

public class LoadingDialog {
    static LoadingPopupView loadingPopupView;

    public static LoadingPopupView show(Context context, String loadText,boolean isLightStatusBar) {
        if (!isShow()) {
            // A view that still exists but is no longer showing is reused if it was made with the
            // same context. Otherwise a new one is made with the context given here.
            if (loadingPopupView == null || loadingPopupView.getContext() != context) {
                loadingPopupView = new LoadingXPopupView(context, 0);
            }

            loadingPopupView
                    .setTitle(loadText)
                    .setStyle(LoadingPopupView.Style.Spinner);

            // Back presses and outside touches do not close it, so it stays up until dismiss is
            // called.
            new XPopup.Builder(context)
                    .isRequestFocus(false)// 对话框不获取焦点
                    .isLightStatusBar(isLightStatusBar)//是否为白色状态栏
                    .navigationBarColor(context.getResources().getColor(R.color.color_page_bg_content))//设置默认导航栏颜色
                    .isLightNavigationBar(true)//白色导航栏
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .autoDismiss(false)
                    .hasShadowBg(false)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .animationDuration(100)
                    .isViewMode(true)
                    .asCustom(loadingPopupView)
                    .show();
        }

        // Returns the popup whether it was just shown or was already showing.
        return loadingPopupView;
    }

    public static LoadingPopupView show(Context context) {
        // Default text 正在加载..., with the light status bar on.
        return show(context, "正在加载...");
    }

    public static LoadingPopupView show(Context context, String loadText) {
        return show(context, loadText, true);
    }

    public static LoadingPopupView show(Context context, boolean isLightStatusBar) {
        return show(context, "正在加载...", isLightStatusBar);
    }



    public static boolean isShow() {
        return loadingPopupView != null && loadingPopupView.isShow();
    }

    public static void dismiss() {
        if (loadingPopupView != null && isShow()) {
            loadingPopupView.smartDismiss();
        }
        // Cleared even when nothing was showing, so the next show builds a new view.
        loadingPopupView = null;
    }

    public static void setLoadingText(String loadingText) {
        // Ignored when no loading popup is on screen, so a late update can neither create one nor
        // reopen one.
        if (loadingPopupView != null && isShow()) {
            loadingPopupView.setTitle(loadingText);
        }
    }
}
