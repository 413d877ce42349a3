/*
 * Fills ArtNewsViewHolder's five fields from the row by id and nulls them again in unbind, holding
 * the target only in between.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

import net.csdn.roundview.RoundImageView;

/**
 * Binds ArtNewsViewHolder's fields by id. Every lookup is required: a missing id or a
 * view of another type throws at once.
 */
public class ArtNewsViewHolder_ViewBinding implements Unbinder {
    private ArtNewsViewHolder target;

    public ArtNewsViewHolder_ViewBinding(ArtNewsViewHolder target, View source) {
        this.target = target;

        // Lookups run in order; if one fails, fields set by earlier lines keep their values.
        target.rivIcon = Utils.findRequiredViewAsType(source, R.id.riv_icon, "field 'rivIcon'", RoundImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
        target.tvToDetails = Utils.findRequiredViewAsType(source, R.id.tv_to_details, "field 'tvToDetails'", TextView.class);
        // The divider is looked up without a type, so any view with that id passes; only its
        // absence throws.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    @Override
    public void unbind() {
        ArtNewsViewHolder target = this.target;
        // A holder already released makes this throw, so unbind can run once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rivIcon = null;
        target.tvTitle = null;
        target.tvDetails = null;
        target.tvToDetails = null;
        target.vLine = null;
    }
}
