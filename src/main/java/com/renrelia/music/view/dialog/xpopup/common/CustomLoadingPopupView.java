/*
 * Centered loading popup whose optional title fades in or out. Its layout comes from the id given
 * to the constructor; when that id is 0 the library's default loading layout is used and a
 * translucent dark rounded background is drawn. The title may be set before or after the view is
 * created: setTitle stores it, and setup applies it only once tv_title exists. onCreate calls
 * setup again, so a title set early still appears. onDismiss empties and hides the title.
 */
package com.renrelia.music.view.dialog.xpopup.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.widget.TextView;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;

/**
 * Description: 自定义XPopup的加载界面
 */
public class CustomLoadingPopupView extends CenterPopupView {

    private TextView tv_title;

    private CharSequence title;

    public CustomLoadingPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        // Inflates the layout chosen by getImplLayoutId into the center container, so bindLayoutId
        // must be assigned first because that method reads it.
        addInnerContent();
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId != 0 ? bindLayoutId : R.layout._xpopup_center_impl_loading;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        // Elevation is only available from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getPopupImplView().setElevation(10f);
        // Only the default layout gets this background; a custom layout keeps its own.
        if (bindLayoutId == 0)
            //设置视图的背景
            getPopupImplView().setBackground(
                    XPopupUtils.createDrawable(Color.parseColor("#99000000"), popupInfo.borderRadius)
            );
        setup();
    }

    protected void setup() {
        // Before onCreate the title view has not been looked up yet, so the title is only stored.
        if (tv_title == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                // Fade and bounds transitions animate the title appearing or disappearing and the
                // container resizing, over the popup's own animation duration.
                TransitionManager.beginDelayedTransition(centerPopupContainer, new TransitionSet()
                        .setDuration(getAnimationDuration())
                        .addTransition(new Fade())
                        .addTransition(new ChangeBounds())
                );

                // A null or empty title hides the view instead of leaving a blank line.
                if (title == null || title.length() == 0) {
                    tv_title.setVisibility(GONE);
                } else {
                    tv_title.setVisibility(VISIBLE);
                    tv_title.setText(title);
                }
            }
        });
    }

    public CustomLoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        setup();
        return this;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (tv_title == null) return;
        // Reset on dismiss so a reused popup does not briefly show the old title before a new one
        // is set.
        tv_title.setText("");
        tv_title.setVisibility(GONE);
    }
}
