/*
 * Wires LogoffActivity's toolbar, refresh layout and two text views from a root view into the
 * activity's fields, and sends taps on the logoff text to the activity's onViewClick. The
 * one-argument constructor uses the window's decor view as that root. The two-argument constructor
 * does the lookups, and any lookup throws if its view is missing or has the wrong type. unbind
 * reverses the wiring and may run only once.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.Toolbar;

public class LogoffActivity_ViewBinding implements Unbinder {
    private LogoffActivity target;
    /**
     * Holds the clickable view so unbind can still detach its listener after the activity's field
     * has been nulled.
     */
    private View tvLogoffView;

    public LogoffActivity_ViewBinding(LogoffActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogoffActivity_ViewBinding(final LogoffActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_logoff, "field 'tvLogoff' and method 'onViewClick'");
        target.tvLogoff = Utils.castView(view, R.id.tv_logoff, "field 'tvLogoff'", TextView.class);
        this.tvLogoffView = view;
        // ButterKnife's debouncing listener filters repeated taps before doClick passes the view
        // on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvLogoffHint = Utils.findRequiredViewAsType(source, R.id.tv_logoff_hint, "field 'tvLogoffHint'", TextView.class);
    }

    @Override
    public void unbind() {
        LogoffActivity target = this.target;
        // A null target means unbind already ran, which leads to the exception below.
        if (target != null) {
            this.target = null;
            target.toolbar = null;
            target.srlRefresh = null;
            target.tvLogoff = null;
            target.tvLogoffHint = null;
            this.tvLogoffView.setOnClickListener(null);
            this.tvLogoffView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
