/*
 * Holds the ten views of one accompaniment row: a cover, two badge images and seven text views,
 * each bound by the id on its annotation. MusicAudioViewHolder_ViewBinding assigns and clears
 * them.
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
 * Accompaniment list row. tComposeValue is bound to tv_composer_value, as in the staff row.
 */
public class MusicAudioViewHolder extends BaseViewHolder {
    @BindView(R.id.riv_cover)
    public RoundImageView rivCover;
    /**
     * These are two separate badge views, so each can be shown or hidden on its own.
     */
    @BindView(R.id.iv_free)
    public ImageView ivFree;
    @BindView(R.id.iv_purchased)
    public ImageView ivPurchased;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_sub_title)
    public TextView tvSubTitle;
    @BindView(R.id.tv_lyricist_value)
    public TextView tvLyricistValue;
    @BindView(R.id.tv_composer_value)
    public TextView tComposeValue;
    @BindView(R.id.tv_key_signature_value)
    public TextView tvKeySignatureValue;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_music_info)
    public TextView tvMusicInfo;

    /**
     * Forwards the row view; every field is null until a binding runs.
     */
    public MusicAudioViewHolder(View itemView) {
        super(itemView);
    }
}
