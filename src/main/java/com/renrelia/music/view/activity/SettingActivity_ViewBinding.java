/*
 * Connects SettingActivity's layout to its fields and its click handler: each required view is
 * looked up by id, cast to the field's type and assigned, and six clickable views get a debouncing
 * listener that forwards to onViewClick. Utils.findRequiredView fails with the given description
 * when an id is absent from the layout. The clickable views are also kept in private fields so
 * unbind can later detach their listeners. unbind clears the target and every field, and a binding
 * can be unbound only once.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.ItemView;
import com.renrelia.music.view.custom.Toolbar;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * These are kept only so unbind can clear the listeners; the two agreement views have no field
     * in the activity, so these are their only references.
     */
    private View itvSynthView;
    private View itvUpdateView;
    private View itvClearCacheView;
    private View tvLogoutView;
    private View itvUserAgreementView;
    private View itvPrivacyAgreementView;

    /**
     * Uses the window's decor view as the root, so ids are searched in the whole activity window.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
        // One lookup feeds both the field and the click listener, and the description names both
        // for the error message.
        view = Utils.findRequiredView(source, R.id.itv_synth, "field 'itvSynth' and method 'onViewClick'");
        target.itvSynth = Utils.castView(view, R.id.itv_synth, "field 'itvSynth'", ItemView.class);
        itvSynthView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which hands
        // the clicked view to onViewClick to dispatch by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // itvParser has no click binding, so only its field is set.
        target.itvParser = Utils.findRequiredViewAsType(source, R.id.itv_parser, "field 'itvParser'", ItemView.class);
        view = Utils.findRequiredView(source, R.id.itv_update, "field 'itvUpdate' and method 'onViewClick'");
        target.itvUpdate = Utils.castView(view, R.id.itv_update, "field 'itvUpdate'", ItemView.class);
        itvUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.itv_clear_cache, "field 'itvClearCache' and method 'onViewClick'");
        target.itvClearCache = Utils.castView(view, R.id.itv_clear_cache, "field 'itvClearCache'", ItemView.class);
        itvClearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClick'");
        target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        tvLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // The agreement entries bind only a listener; the activity holds no field for them.
        view = Utils.findRequiredView(source, R.id.itv_user_agreement, "method 'onViewClick'");
        itvUserAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.itv_privacy_agreement, "method 'onViewClick'");
        itvPrivacyAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second call finds target null and throws instead of running on fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first so later calls are rejected, while the rest of the method works
        // on the local copy.
        this.target = null;

        target.toolbar = null;
        target.srlRefresh = null;
        target.itvSynth = null;
        target.itvParser = null;
        target.itvUpdate = null;
        target.itvClearCache = null;
        target.tvLogout = null;

        // Listeners are removed from the saved views so those views no longer hold a reference
        // back to the activity.
        itvSynthView.setOnClickListener(null);
        itvSynthView = null;
        itvUpdateView.setOnClickListener(null);
        itvUpdateView = null;
        itvClearCacheView.setOnClickListener(null);
        itvClearCacheView = null;
        tvLogoutView.setOnClickListener(null);
        tvLogoutView = null;
        itvUserAgreementView.setOnClickListener(null);
        itvUserAgreementView = null;
        itvPrivacyAgreementView.setOnClickListener(null);
        itvPrivacyAgreementView = null;
    }
}
