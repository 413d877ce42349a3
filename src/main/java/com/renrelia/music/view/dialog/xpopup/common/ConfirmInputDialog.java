/*
 * Opens a single-field input confirm popup for numbers and then restricts what the field accepts.
 * Both methods build the popup with the same styling, show it at once, look up its et_input
 * EditText and change it. The integer variant sets a number keyboard and attaches a
 * NumberTextWatcher, and the decimal variant sets a decimal keyboard and a CashierInputFilter. The
 * typed text reaches the caller only through the OnInputConfirmListener, and neither method
 * returns the popup.
 */
package com.renrelia.music.view.dialog.xpopup.common;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CashierInputFilter;
import com.renrelia.music.view.custom.NumberTextWatcher;

public class ConfirmInputDialog {


    /**
     * The popup is created with empty content, text and hint, and opens the soft keyboard by
     * itself. Back presses and outside touches do not close it.
     */
    public static void numberIntegerInput(Context context, String title, String confirmText, OnInputConfirmListener confirmListener) {

        // show returns the base popup type, so the result is cast back to reach the input popup's
        // views.
        InputConfirmPopupView inputConfirmPopupView = (InputConfirmPopupView) new XPopup.Builder(context)
                .isRequestFocus(false)// 对话框不获取焦点
                .isLightStatusBar(true)//是否为白色状态栏
                .autoOpenSoftInput(true)
                .hasShadowBg(true)
                .navigationBarColor(context.getResources().getColor(R.color.color_page_bg_content))//设置默认导航栏颜色
                .isLightNavigationBar(true)//白色导航栏
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)//设置动画
                .borderRadius(context.getResources().getDimension(R.dimen.dimen_radius_dialog))//设置对话统一边框弧度
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDarkTheme(false)
                .asInputConfirm(title, "",
                        "", "",
                        confirmListener)
                .setConfirmText(confirmText)
                .show();

        // The field is looked up on the popup that is already on screen, and its type and
        // listeners are changed there.
        EditText et_input = (EditText) inputConfirmPopupView.findViewById(R.id.et_input);
        //设置输入类型为数字
        et_input.setInputType(InputType.TYPE_CLASS_NUMBER);

        NumberTextWatcher numberTextWatcher = new NumberTextWatcher(et_input);

        et_input.addTextChangedListener(numberTextWatcher);
    }

    /**
     * Same as numberIntegerInput, but with a 100 ms animation and a decimal input filter in place
     * of the text watcher.
     */
    public static void numberDecimalInput(Context context, String title, String confirmText, OnInputConfirmListener confirmListener) {
        InputConfirmPopupView inputConfirmPopupView = (InputConfirmPopupView) new XPopup.Builder(context)
                .isRequestFocus(false)// 对话框不获取焦点
                .isLightStatusBar(true)//是否为白色状态栏
                .autoOpenSoftInput(true)
                .hasShadowBg(true)
                .navigationBarColor(context.getResources().getColor(R.color.color_page_bg_content))//设置默认导航栏颜色
                .isLightNavigationBar(true)//白色导航栏
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)//设置动画
                .borderRadius(context.getResources().getDimension(R.dimen.dimen_radius_dialog))//设置对话统一边框弧度
                .animationDuration(100)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDarkTheme(false)
                .asInputConfirm(title, "",
                        "", "",
                        confirmListener)
                .setConfirmText(confirmText)
                .show();

        EditText et_input = (EditText) inputConfirmPopupView.findViewById(R.id.et_input);

        //设置输入类型为小数
        et_input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // setFilters replaces the field's whole filter array, so any filter the layout set is
        // dropped and only CashierInputFilter applies.
        InputFilter[] filters = new InputFilter[1];
        //添加金额输入过滤器
        filters[0] = new CashierInputFilter();

        et_input.setFilters(filters);
    }
}
