package com.renrelia.music.view.dialog.xpopup.business;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;
import com.renrelia.music.model.local.PurchaseIntentEvent;
import com.renrelia.music.view.dialog.xpopup.base.BaseCenterPopupView;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown over an accompaniment while it is unpurchased and playback has reached the end of the
 * free part: tells the user the rest is for buyers and offers to buy.
 * The buy button posts a PurchaseIntentEvent and leaves the popup open; the screen that shows
 * the music starts the payment and dismisses this popup once the music is bought.
 */
public class PurchaseAudioXPopup extends BaseCenterPopupView {

    public PurchaseAudioXPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_purchase_audio;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_purchase).setOnClickListener(v -> EventBus.getDefault().post(new PurchaseIntentEvent()));
        applyTheme();
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        centerPopupContainer.setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color.color_xpopup_bg_dark), popupInfo.borderRadius));
    }

    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        centerPopupContainer.setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color.color_xpopup_bg_light), popupInfo.borderRadius));
    }
}
