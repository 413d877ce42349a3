/*
 * Shows an alert string in a popup attached to an anchor view, with an arrow image pointing at the
 * anchor. onCreate adds a global layout listener to the anchor. The first layout pass shifts the
 * arrow and removes that listener, and onDismiss removes it as well for the case where no layout
 * pass ran. The measured flag lets doMeasure run only once until a configuration change resets it.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renrelia.music.R;
import com.renrelia.music.view.dialog.xpopup.base.BaseAttachPopupView;

public class AlertAttachXPopup extends BaseAttachPopupView implements ViewTreeObserver.OnGlobalLayoutListener {

    View anchor;
    String alert;
    /**
     * True after the first doMeasure and cleared in onConfigurationChanged, so the popup is
     * measured once per configuration.
     */
    boolean measured;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_alert)
    TextView tvAlert;

    public AlertAttachXPopup(Context context, View anchor, String alert) {
        super(context);
        this.anchor = anchor;
        this.alert = alert;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_attach_alert;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(this);
        tvAlert.setText(alert);
    }

    @Override
    public void onGlobalLayout() {
        // For example, an anchor 200 px wide with an arrow 20 px wide gives -100 + 10 = -90, so
        // the arrow shifts 90 px to the left.
        ivArrow.setTranslationX(-anchor.getWidth() / 2.0f + ivArrow.getWidth() / 2.0f);
        anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The flag is reset before the super call, so the next doMeasure call, even one started by
        // the super call, measures again.
        measured = false;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void doMeasure() {
        if(!measured){
            measured = true;
            super.doMeasure();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    @Override
    public void doAttach() {
        super.doAttach();
    }

    @Override
    protected void initAnimator() {
        super.initAnimator();
    }

    @Override
    protected void doShowAnimation() {
        super.doShowAnimation();
    }
}
