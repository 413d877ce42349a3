/*
 * Connects the annotated fields and the click handler of ArtNewsActivity to views in its layout,
 * and undoes this on unbind. The constructor looks up each view by id with a required lookup, then
 * sets a debounced click listener on the rl_app view that forwards to onViewClick. unbind clears
 * the fields, removes that listener and throws if called a second time.
 */
package com.renrelia.music.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.ScrollBanner;
import com.renrelia.music.view.custom.Toolbar;

public class ArtNewsActivity_ViewBinding implements Unbinder {
    private ArtNewsActivity target;
    private View view1362425;

    public ArtNewsActivity_ViewBinding(ArtNewsActivity target) {
        // When only the activity is given, the decor view of its window is the root searched for
        // every id.
        this(target, target.getWindow().getDecorView());
    }

    public ArtNewsActivity_ViewBinding(final ArtNewsActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails when the id is absent or the view has the wrong type; the string
        // names the field in that failure message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.sb_banner_img, "field 'banner'", ScrollBanner.class);
        target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_app, "method 'onViewClick'");
        // The clicked view is kept so unbind can remove its listener later.
        view1362425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ArtNewsActivity target = this.target;
        // target is set to null on the first call, so any second call reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.cvView = null;
        target.srlRefresh = null;
        target.banner = null;
        target.rcvRecycleView = null;

        view1362425.setOnClickListener(null);
        view1362425 = null;
    }
}
