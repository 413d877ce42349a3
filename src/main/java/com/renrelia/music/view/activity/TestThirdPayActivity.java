/*
 * A full-screen activity that only shows the activity_test_third_pay layout, with no extra setup
 * beyond the base class.
 */
package com.renrelia.music.view.activity;

import com.library.common.utils.ScreenUtils;
import com.renrelia.music.R;

public class TestThirdPayActivity extends BaseCombinationActivity {

    @Override
    protected int onLayout() {
        return R.layout.activity_test_third_pay;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies full screen on every resume.
        ScreenUtils.fullScreen(this, true);
    }
}
