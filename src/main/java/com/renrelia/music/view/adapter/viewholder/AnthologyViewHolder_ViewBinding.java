/*
 * Assigns each of AnthologyViewHolder's eight view fields from the row view by id, checking each
 * against the field's type, and clears them again in unbind. The holder is kept only between the
 * two calls, which is what lets unbind refuse a second run.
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
 * Binds AnthologyViewHolder's fields by id. Every lookup is required: a missing id or a
 * view of another type throws at once.
 */
public class AnthologyViewHolder_ViewBinding implements Unbinder {
    private AnthologyViewHolder target;

    public AnthologyViewHolder_ViewBinding(AnthologyViewHolder target, View source) {
        this.target = target;

        // The quoted field name goes into the error message, so a failing lookup's error names the
        // holder field as well as the id.
        target.rivCover = Utils.findRequiredViewAsType(source, R.id.riv_cover, "field 'rivCover'", RoundImageView.class);
        target.ivFree = Utils.findRequiredViewAsType(source, R.id.iv_free, "field 'ivFree'", ImageView.class);
        target.ivPurchased = Utils.findRequiredViewAsType(source, R.id.iv_purchased, "field 'ivPurchased'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // The id and field names differ here; a change to either must stay in step with the
        // annotation on the holder.
        target.tComposeValue = Utils.findRequiredViewAsType(source, R.id.tv_composer_value, "field 'tComposeValue'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvStaffTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_music_info, "field 'tvStaffTypeValue'", TextView.class);
        target.tvDetailAnthology = Utils.findRequiredViewAsType(source, R.id.tv_detail_anthology, "field 'tvDetailAnthology'", TextView.class);
    }

    @Override
    public void unbind() {
        AnthologyViewHolder target = this.target;
        // Clearing the reference before the fields makes a second unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.rivCover = null;
        target.ivFree = null;
        target.ivPurchased = null;
        target.tvName = null;
        target.tComposeValue = null;
        target.tvType = null;
        target.tvStaffTypeValue = null;
        target.tvDetailAnthology = null;
    }
}
