/*
 * Popup callback that closes its host activity as soon as the popup starts to dismiss. Only
 * beforeDismiss and onBackPressed have bodies; every other hook is empty.
 */
package com.renrelia.music.view.dialog.xpopup.callback;

import android.app.Activity;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class MusicPdfXpopupSimpleCallback implements XPopupCallback {

    Activity activity;

    public MusicPdfXpopupSimpleCallback(Activity activity){
        this.activity = activity ;
    }

    @Override
    public void beforeShow(BasePopupView popupView) {

    }

    @Override
    public void onShow(BasePopupView popupView) {

    }

    @Override
    public void onDismiss(BasePopupView popupView) {

    }

    @Override
    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

    }

    @Override
    public void beforeDismiss(BasePopupView popupView) {
        // Finishes the activity before the popup's own dismiss completes. It then drops the
        // reference so the callback no longer holds the activity.
        activity.finish();
        activity = null ;
    }

    @Override
    public boolean onBackPressed(BasePopupView popupView) {
        // Returning false does not consume the back press, so the popup's own back handling
        // decides what happens.
        return false;
    }

    @Override
    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

    }

    @Override
    public void onCreated(BasePopupView popupView) {

    }

    @Override
    public void onClickOutside(BasePopupView popupView) {

    }
}
