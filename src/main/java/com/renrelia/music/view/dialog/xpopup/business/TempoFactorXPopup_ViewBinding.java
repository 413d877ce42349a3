/*
 * Binds the tempo-factor popup to its layout by looking up its seek bar and text view by id into
 * the popup's fields, checking each type, and sending clicks on the reset view to onViewClick;
 * unbind later clears those fields and the listener, and can run only once.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.warkiz.widget.IndicatorSeekBar;

public class TempoFactorXPopup_ViewBinding implements Unbinder {

    private TempoFactorXPopup target;
    private View tvResetView;

    public TempoFactorXPopup_ViewBinding(TempoFactorXPopup target) {

        // With one argument, the popup's own view tree is searched for the child views.
        this(target, target);
    }

    public TempoFactorXPopup_ViewBinding(final TempoFactorXPopup target, View view) {

        this.target = target;

        target.sbTempoFactor = Utils.findRequiredViewAsType(view, R.id.sb_tempo_factor, "field 'sbTempoFactor'", IndicatorSeekBar.class);
        target.tvTempoFactor = Utils.findRequiredViewAsType(view, R.id.tv_tempo_factor, "field 'tvTempoFactor'", TextView.class);
        tvResetView = Utils.findRequiredView(view, R.id.tv_reset, "method 'onViewClick'");
        // The debouncing listener drops rapid repeat taps before forwarding the click to the
        // popup.
        tvResetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClick(p0);
            }
        });

    }

    @Override
    public void unbind() {

        TempoFactorXPopup target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbTempoFactor = null;
        target.tvTempoFactor = null;

        tvResetView.setOnClickListener(null);
        tvResetView = null;
    }
}
