/*
 * Shows a two-button confirm popup with the app's dialog styling and returns it. Each overload
 * fills in defaults and passes through to the gravity variant, which does all the work. The
 * defaults are the title 温馨提示, the labels 确定 and 取消, centered content and null listeners. Unlike
 * AlertDialog there is no static tracking: every call builds and shows a new popup, so a caller
 * that must close it keeps the returned view.
 */
package com.renrelia.music.view.dialog.xpopup.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;

/**
 * @description 自定义窗口对话框
 */
public class ConfirmDialog {

    public static ConfirmPopupView show(Context context, String content) {
        // Default title and button labels, with no listener on either button.
        return show(context, "温馨提示", content, "确定", "取消", null, null);
    }

    public static ConfirmPopupView show(Context context, String content, OnConfirmListener listener) {
        return show(context, "温馨提示", content, "确定", "取消", listener, null);
    }

    public static ConfirmPopupView show(Context context, String content, OnConfirmListener listener, OnCancelListener cancelListener) {
        return show(context, "温馨提示", content, "确定", "取消", listener, cancelListener);
    }

    public static ConfirmPopupView show(Context context, String content, String confirmText, OnConfirmListener listener, OnCancelListener cancelListener) {
        return show(context, "温馨提示", content, confirmText, "取消", listener, cancelListener);
    }

    public static ConfirmPopupView show(Context context, String content, String confirmText, String cancelText, OnConfirmListener listener, OnCancelListener cancelListener) {
        return show(context, "温馨提示", content, confirmText, cancelText, listener, cancelListener);
    }


    /**
     * Passes null for the cancel text and for both listeners.
     */
    public static ConfirmPopupView show(Context context, String title, String content, String confirmText) {
        return show(context, title, content, confirmText, null, null, null);
    }

    public static ConfirmPopupView show(Context context, String title, String content, String confirmText, String cancelText,
                                        OnConfirmListener listener) {
        return show(context, title, content, confirmText, cancelText, listener, null);
    }

    public static ConfirmPopupView show(Context context, String title, String content, String confirmText, String cancelText,
                                        OnConfirmListener listener, OnCancelListener cancelListener) {
        // Content is centered unless the gravity overload is used.
        return show(context, title, content, Gravity.CENTER, confirmText, cancelText, listener, cancelListener);
    }

    /**
     * @param gravity 参照 {@link Gravity} 设置内容文本的位置
     */
    public static ConfirmPopupView show(Context context, String title, String content, int gravity, String confirmText, String cancelText,
                                        OnConfirmListener listener, OnCancelListener cancelListener) {

        // Back presses and outside touches do not close the popup, so it ends only through a
        // button or the returned view. Max width is 78% of the app width from XPopupUtils,
        // truncated, so a 720 px app width gives 561 px (561.6 cut down).
        ConfirmPopupView confirmPopupView = new XPopup.Builder(context)
                .isRequestFocus(false)// 对话框不获取焦点
                .isLightStatusBar(false)//是否为白色状态栏
                .hasShadowBg(true)
                .navigationBarColor(context.getResources().getColor(R.color.color_page_bg_content))//设置默认导航栏颜色
                .isLightNavigationBar(true)//白色导航栏
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)//设置动画
                .borderRadius(context.getResources().getDimension(R.dimen.dimen_radius_dialog))//设置对话统一边框弧度
                .maxWidth((int) (XPopupUtils.getAppWidth(context) * 0.78))
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asConfirm(title, content
                        , listener
                        , cancelListener
                )

                .setConfirmText(confirmText)
                .setCancelText(cancelText)
                ;

            confirmPopupView.show();

        // Takes Gravity constants; PermissionDialogHelper passes Gravity.LEFT for its multi-line
        // list.
        confirmPopupView.getContentTextView().setGravity(gravity);

        // These dimensions are already in pixels, which is why the setTextSize calls below use
        // COMPLEX_UNIT_PX rather than sp.
        float titleTextSize = context.getResources().getDimension(R.dimen.dimen_text_dialog_title);
        float contentTextSize = context.getResources().getDimension(R.dimen.dimen_text_dialog_content);
        float buttonTextSize = context.getResources().getDimension(R.dimen.dimen_text_dialog_button);

        confirmPopupView.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,titleTextSize);
        confirmPopupView.getContentTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,contentTextSize);
        confirmPopupView.getConfirmTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,buttonTextSize);
        confirmPopupView.getCancelTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,buttonTextSize);

        // The popup is returned already showing, so the caller can dismiss it or reach its views.
        return confirmPopupView;
    }

}
