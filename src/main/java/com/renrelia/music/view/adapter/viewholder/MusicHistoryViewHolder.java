/*
 * Holds the cover image and name text of one history entry, bound by the annotated ids.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;

import net.csdn.roundview.RoundImageView;

/**
 * Recently viewed music: cover and name.
 */
public class MusicHistoryViewHolder extends BaseViewHolder {
    @BindView(R.id.riv_cover)
    public RoundImageView rivCover;
    @BindView(R.id.tv_name)
    public TextView tvName;

    /**
     * Forwards the row view; both fields are set by a binding.
     */
    public MusicHistoryViewHolder(View itemView) {
        super(itemView);
    }
}
