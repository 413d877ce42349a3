/*
 * Connects a PaymentMethodChargeXpopup to its layout. The constructor looks up each required view
 * under source and stores the typed ones in the target's fields. It gives tv_next, iv_close and
 * rl_root click listeners that forward to onViewClick. unbind reverses this by nulling the
 * target's view fields and detaching the three listeners, and it may run only once.
 */
package com.renrelia.music.view.dialog.xpopup.pay;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.renrelia.music.view.custom.CoverView;

public class PaymentMethodChargeXpopup_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private PaymentMethodChargeXpopup target;

    /**
     * Click views are kept so that unbind can remove their listeners.
     */
    private View view229c;
    private View view170d;
    private View view19ea;

    /**
     * Uses the popup itself as the root view to search.
     */
    public PaymentMethodChargeXpopup_ViewBinding(PaymentMethodChargeXpopup target) {
        this(target, target);
    }

    public PaymentMethodChargeXpopup_ViewBinding(final PaymentMethodChargeXpopup target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain every one of these ids.
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rcvRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_recycle_view, "field 'rcvRecycleView'", RecyclerView.class);
        target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", CoverView.class);
        // tv_next is both a bound field and a click source, so it is fetched once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClick'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        view229c = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a quick double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
        view170d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_root, "method 'onViewClick'");
        view19ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PaymentMethodChargeXpopup target = this.target;
        // A second call throws IllegalStateException because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlContent = null;
        target.tvTitle = null;
        target.rcvRecycleView = null;
        target.cvView = null;
        target.tvNext = null;

        // Removing the listeners drops the anonymous classes' references to target.
        view229c.setOnClickListener(null);
        view229c = null;
        view170d.setOnClickListener(null);
        view170d = null;
        view19ea.setOnClickListener(null);
        view19ea = null;
    }
}
