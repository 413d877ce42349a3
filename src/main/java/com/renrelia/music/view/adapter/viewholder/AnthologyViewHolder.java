/*
 * Holds the eight views of one anthology row so an adapter can fill them without looking them up
 * again. Each field's annotation names the layout id it must match, and
 * AnthologyViewHolder_ViewBinding assigns and clears them.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;

import net.csdn.roundview.RoundImageView;

/**
 * Anthology list row. As in MusicStaffViewHolder, tComposeValue is bound to tv_composer_value
 * and tvStaffTypeValue to tv_music_info.
 */
public class AnthologyViewHolder extends BaseViewHolder {
    @BindView(R.id.riv_cover)
    public RoundImageView rivCover;
    @BindView(R.id.iv_free)
    public ImageView ivFree;
    @BindView(R.id.iv_purchased)
    public ImageView ivPurchased;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_composer_value)
    public TextView tComposeValue;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_music_info)
    public TextView tvStaffTypeValue;
    @BindView(R.id.tv_detail_anthology)
    public TextView tvDetailAnthology;

    /**
     * Only passes the row view up; the fields stay null until a binding assigns them.
     */
    public AnthologyViewHolder(View itemView) {
        super(itemView);
    }
}
