/*
 * Shows a one-button alert as a styled XPopup confirm popup and tracks at most one of them in a
 * static field. Every show overload funnels into the gravity variant, filling in the default title
 * 温馨提示, centered text or a null listener. While the tracked alert is showing, further show calls
 * build nothing and return that same alert, whatever text they carry. dismiss clears the field so
 * the next show builds a fresh one.
 */
package com.renrelia.music.view.dialog.xpopup.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.library.common.utils.ScreenUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.renrelia.music.R;

/**
 *
 *  @description 自定义警告对话框
 *
 */
public class AlertDialog {
    /**
     * Latest alert built by show; null before the first show and again after dismiss.
     */
    static ConfirmPopupView alertDialog;

    public static ConfirmPopupView show(Context context, String content, String confirmText) {
        // Default title, and no listener for the confirm button.
        return show(context, "温馨提示", content, confirmText, null);
    }

    public static ConfirmPopupView show(Context context, String content, String confirmText, OnConfirmListener confirmListener) {
        return show(context, "温馨提示", content, confirmText, confirmListener);
    }

    public static ConfirmPopupView show(Context context, String title, String content, String confirmText) {
        return show(context, title, content, confirmText, null);
    }

    public static ConfirmPopupView show(Context context, String title, String content, String confirmText, OnConfirmListener confirmListener) {
        return show(context, title, content, Gravity.CENTER, confirmText, confirmListener);
    }

    /**
     * @param gravity     参照 {@link Gravity}设置文本的位置,
     */
    public static ConfirmPopupView show(Context context, String title, String content, int gravity, String confirmText) {
        return show(context, title, content, gravity, confirmText, null);
    }

    /**
     * @param gravity 参照 {@link Gravity}设置文本的位置
     */
    public static ConfirmPopupView show(Context context, String title, String content, int gravity, String confirmText, OnConfirmListener confirmListener) {
        // Guard against stacking: if the tracked alert is still visible, nothing is built and that
        // instance is returned below. Max width is 78% of the screen's short side, truncated, so a
        // 1080 px short side gives 842 px (842.4 cut down).
        if (!isShow()) {
            //默认配置
            ConfirmPopupView confirmPopupView = new XPopup.Builder(context)
                    .isRequestFocus(false)// 对话框不获取焦点
                    .isLightStatusBar(false)//是否为白色状态栏
                    .hasShadowBg(true)
                    .navigationBarColor(context.getResources().getColor(R.color.color_page_bg_content))//设置默认导航栏颜色
                    .isLightNavigationBar(true)//白色导航栏
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)//设置动画
                    .borderRadius(context.getResources().getDimension(R.dimen.dimen_radius_dialog))//设置对话统一边框弧度
                    .maxWidth((int) (ScreenUtils.getScreenShort(context) * 0.78))
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asConfirm(title, content, confirmListener, null)
                    .setConfirmText(confirmText);

            // The confirm popup comes with a cancel button, and this flag hides it so only the
            // confirm button remains.
            confirmPopupView.isHideCancel = true;

            // Recorded before show, so isShow and dismiss can reach this popup from the moment it
            // is displayed.
            alertDialog = confirmPopupView;

            confirmPopupView.show();

            confirmPopupView.getContentTextView().setGravity(gravity);

            // getDimension returns pixels already scaled for the display, so sizes are set with
            // COMPLEX_UNIT_PX to avoid scaling them a second time.
            float titleTextSize = context.getResources().getDimension(R.dimen.dimen_text_dialog_title);
            float contentTextSize = context.getResources().getDimension(R.dimen.dimen_text_dialog_content);
            float buttonTextSize = context.getResources().getDimension(R.dimen.dimen_text_dialog_button);

            confirmPopupView.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            confirmPopupView.getContentTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
            confirmPopupView.getConfirmTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            // The hidden cancel button is sized as well, the same as in ConfirmDialog.
            confirmPopupView.getCancelTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);

        }
        // Returns the field rather than the local. After a build the two are the same, while a
        // skipped build returns the alert already on screen.
        return alertDialog;
    }


    public static boolean isShow() {
        // Null-safe; false when no alert has been shown or after dismiss.
        return alertDialog != null && alertDialog.isShow();
    }

    public static void dismiss() {
        if (alertDialog != null && isShow()) {
            alertDialog.dismiss();
        }
        // Cleared even when the alert was already gone, so a closed alert is never handed back by
        // a later show.
        alertDialog = null;
    }
}
