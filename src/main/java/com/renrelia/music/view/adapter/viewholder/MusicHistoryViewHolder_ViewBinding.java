package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

import net.csdn.roundview.RoundImageView;

/**
 * Binds MusicHistoryViewHolder's fields by id. Every lookup is required: a missing id or a
 * view of another type throws at once.
 */
public class MusicHistoryViewHolder_ViewBinding implements Unbinder {
    private MusicHistoryViewHolder target;

    public MusicHistoryViewHolder_ViewBinding(MusicHistoryViewHolder target, View source) {
        this.target = target;

        target.rivCover = Utils.findRequiredViewAsType(source, R.id.riv_cover, "field 'rivCover'", RoundImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        MusicHistoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rivCover = null;
        target.tvName = null;
    }
}
