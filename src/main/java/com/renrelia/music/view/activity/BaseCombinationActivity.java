/*
 * Base activity that, once components are set up, styles the status and navigation bars around the
 * toolbar view and drops touch gestures that begin too soon after an earlier one. Subclasses that
 * override onInitStatusBar keep this styling by calling super.
 */
package com.renrelia.music.view.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.library.common.utils.ViewUtils;
import com.library.view.activity.BaseConfigActivity;
import com.renrelia.music.R;

public abstract class BaseCombinationActivity extends BaseConfigActivity {

    @Override
    protected void onConfigActivity(Bundle saveInstance) {
        super.onConfigActivity(saveInstance);
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        onInitStatusBar();
    }

    protected void onInitStatusBar() {
        // titleBar lets ImmersionBar pad this view for the status bar; the view comes from the
        // R.id.toolbar lookup.
        View titleView = (View) findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(titleView)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.color_page_bg_content)
                .navigationBarDarkIcon(true)
                .applySystemFits(true)
                .init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning true for a fast ACTION_DOWN consumes it, so the whole gesture never
            // reaches any view.
            if (ViewUtils.isFastClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

}
