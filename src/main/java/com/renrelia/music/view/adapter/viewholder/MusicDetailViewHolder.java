/*
 * Holds the title, content and bottom divider of one detail row, each bound by the id on its
 * annotation.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;

/**
 * One title and content row of a music's details.
 */
public class MusicDetailViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.v_line_bottom)
    public View vLineBottom;

    /**
     * Only forwards the row view to the base holder.
     */
    public MusicDetailViewHolder(View itemView) {
        super(itemView);
    }
}
