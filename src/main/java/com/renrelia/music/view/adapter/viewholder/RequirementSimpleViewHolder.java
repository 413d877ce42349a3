/*
 * Holds the views of a compact requirement row: a circular icon, a title, details, a detail text,
 * and a plain View under v_line, each bound by its R.id.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;

import net.csdn.roundview.CircleImageView;

public class RequirementSimpleViewHolder extends BaseViewHolder {
    @BindView(R.id.civ_icon)
    public CircleImageView civIcon;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_details)
    public TextView tvDetails;
    @BindView(R.id.tv_to_details)
    public TextView tvToDetails;
    @BindView(R.id.v_line)
    public View vLine;

    public RequirementSimpleViewHolder(View itemView) {
        super(itemView);
    }
}
