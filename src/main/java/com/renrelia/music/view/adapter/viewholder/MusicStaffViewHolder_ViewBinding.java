/*
 * Wires the ten public view fields of a MusicStaffViewHolder to views found by id in source, and
 * unbind releases them. The fields are assigned by name, so the holder's fields must stay public
 * and keep these exact names. The quoted strings only feed the error messages.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

import net.csdn.roundview.RoundImageView;

public class MusicStaffViewHolder_ViewBinding implements Unbinder {
    private MusicStaffViewHolder target;

    public MusicStaffViewHolder_ViewBinding(MusicStaffViewHolder target, View source) {
        this.target = target;

        // Lookups run in field order, and the first missing or wrongly typed view throws, leaving
        // the later fields unset. rivCover must be a RoundImageView, not just any ImageView.
        target.rivCover = Utils.findRequiredViewAsType(source, R.id.riv_cover, "field 'rivCover'", RoundImageView.class);
        target.ivFree = Utils.findRequiredViewAsType(source, R.id.iv_free, "field 'ivFree'", ImageView.class);
        target.ivPurchased = Utils.findRequiredViewAsType(source, R.id.iv_purchased, "field 'ivPurchased'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvLyricistValue = Utils.findRequiredViewAsType(source, R.id.tv_lyricist_value, "field 'tvLyricistValue'", TextView.class);
        target.tComposeValue = Utils.findRequiredViewAsType(source, R.id.tv_composer_value, "field 'tComposeValue'", TextView.class);
        target.tvKeySignatureValue = Utils.findRequiredViewAsType(source, R.id.tv_key_signature_value, "field 'tvKeySignatureValue'", TextView.class);
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
        // tvStaffTypeValue is filled from R.id.tv_music_info rather than an id matching its name,
        // so the layout must keep that id.
        target.tvStaffTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_music_info, "field 'tvStaffTypeValue'", TextView.class);
        target.tvDetailStaff = Utils.findRequiredViewAsType(source, R.id.tv_detail_staff, "field 'tvDetailStaff'", TextView.class);
    }

    @Override
    public void unbind() {
        MusicStaffViewHolder target = this.target;
        // Calling unbind twice throws here, since the first call cleared this.target before
        // releasing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rivCover = null;
        target.ivFree = null;
        target.ivPurchased = null;
        target.tvName = null;
        target.tvLyricistValue = null;
        target.tComposeValue = null;
        target.tvKeySignatureValue = null;
        target.tvLanguage = null;
        target.tvStaffTypeValue = null;
        target.tvDetailStaff = null;
    }
}
