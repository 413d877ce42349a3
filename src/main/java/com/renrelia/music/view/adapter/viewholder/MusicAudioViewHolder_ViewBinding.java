/*
 * Fills the ten view fields of MusicAudioViewHolder from the row view by id, checking each against
 * its field type, and empties them in unbind. It keeps the holder only between these two calls,
 * and that stored reference is what stops a second unbind.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

import net.csdn.roundview.RoundImageView;

/**
 * Binds MusicAudioViewHolder's fields by id. Every lookup is required: a missing id or a
 * view of another type throws at once.
 */
public class MusicAudioViewHolder_ViewBinding implements Unbinder {
    private MusicAudioViewHolder target;

    public MusicAudioViewHolder_ViewBinding(MusicAudioViewHolder target, View source) {
        this.target = target;

        // The lookups run top to bottom; the first one that fails throws and leaves later fields
        // unset.
        target.rivCover = Utils.findRequiredViewAsType(source, R.id.riv_cover, "field 'rivCover'", RoundImageView.class);
        target.ivFree = Utils.findRequiredViewAsType(source, R.id.iv_free, "field 'ivFree'", ImageView.class);
        target.ivPurchased = Utils.findRequiredViewAsType(source, R.id.iv_purchased, "field 'ivPurchased'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.tvLyricistValue = Utils.findRequiredViewAsType(source, R.id.tv_lyricist_value, "field 'tvLyricistValue'", TextView.class);
        // The field name and id differ here; the quoted text names the field, so a failed lookup
        // points at tComposeValue.
        target.tComposeValue = Utils.findRequiredViewAsType(source, R.id.tv_composer_value, "field 'tComposeValue'", TextView.class);
        target.tvKeySignatureValue = Utils.findRequiredViewAsType(source, R.id.tv_key_signature_value, "field 'tvKeySignatureValue'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // source must contain all ten ids, so this binding fits only the accompaniment row layout
        // or one with the same ids and types.
        target.tvMusicInfo = Utils.findRequiredViewAsType(source, R.id.tv_music_info, "field 'tvMusicInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        MusicAudioViewHolder target = this.target;
        // Throwing here means the binding was released before.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is nulled so the holder holds none of the row's views after unbind.
        target.rivCover = null;
        target.ivFree = null;
        target.ivPurchased = null;
        target.tvName = null;
        target.tvSubTitle = null;
        target.tvLyricistValue = null;
        target.tComposeValue = null;
        target.tvKeySignatureValue = null;
        target.tvTime = null;
        target.tvMusicInfo = null;
    }
}
