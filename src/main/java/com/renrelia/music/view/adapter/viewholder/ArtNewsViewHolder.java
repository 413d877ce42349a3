/*
 * Holds the five views of one news row, each field annotated with the layout id it is bound to;
 * ArtNewsViewHolder_ViewBinding fills them.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;

import net.csdn.roundview.RoundImageView;

/**
 * Art news row: icon, title, brief and an optional details link above a divider.
 */
public class ArtNewsViewHolder extends BaseViewHolder {
    @BindView(R.id.riv_icon)
    public RoundImageView rivIcon;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_details)
    public TextView tvDetails;
    @BindView(R.id.tv_to_details)
    public TextView tvToDetails;
    @BindView(R.id.v_line)
    public View vLine;

    /**
     * Only hands the row view to the base holder; every field is null until bound.
     */
    public ArtNewsViewHolder(View itemView) {
        super(itemView);
    }
}
