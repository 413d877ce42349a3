/*
 * Popup callback that finishes a given activity once the popup it is attached to has been
 * dismissed, unless its switch is off. The switch is read only at dismiss time, so a setAutoFinish
 * call made while the popup is open still decides the outcome.
 */
package com.renrelia.music.view.dialog.xpopup.callback;

import android.app.Activity;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 *
 *  @description 自动finish当前activity的XPopupCallback接口
 *
 */
public class AutoFinishXPopupCallback extends SimpleCallback {
    //设置要自动finish的activity
    Activity activity ;

    //是否启用开关，默认启用
    boolean autoFinish = true ;

    /**
     * Leaves autoFinish at its default of true.
     */
    public AutoFinishXPopupCallback(Activity activity ){
        this.activity = activity ;
    }

    /**
     * 构造方法
     * @param activity 要自动finish的activity
     * @param autoFinish 是否启用开关
     */
    public AutoFinishXPopupCallback(Activity activity, boolean autoFinish ){
        this.activity = activity ;
        this.autoFinish = autoFinish ;
    }

    @Override
    public void onDismiss(BasePopupView popupView) {
        super.onDismiss(popupView);

        //设置启用开关，并且持有须要被finish的activity的引用时，则finish activty
        if( autoFinish && activity != null) {

            // Reached only when the switch is on and an activity was given; with a null activity,
            // dismissing just closes the popup.
            activity.finish();
        }
    }

    public boolean isAutoFinish() {
        return autoFinish;
    }

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }
}
