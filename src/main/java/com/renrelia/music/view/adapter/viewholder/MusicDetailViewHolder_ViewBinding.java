/*
 * Binds MusicDetailViewHolder's title, content and divider from the row by id and clears them in
 * unbind.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

/**
 * Binds MusicDetailViewHolder's fields by id. Every lookup is required: a missing id or a
 * view of another type throws at once.
 */
public class MusicDetailViewHolder_ViewBinding implements Unbinder {
    private MusicDetailViewHolder target;

    public MusicDetailViewHolder_ViewBinding(MusicDetailViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        // No type is given for the divider, so any view with this id is accepted; the two text
        // lookups also check for TextView.
        target.vLineBottom = Utils.findRequiredView(source, R.id.v_line_bottom, "field 'vLineBottom'");
    }

    @Override
    public void unbind() {
        MusicDetailViewHolder target = this.target;
        // The null check and clear make a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards the holder references none of the row's views.
        target.tvTitle = null;
        target.tvDetail = null;
        target.vLineBottom = null;
    }
}
