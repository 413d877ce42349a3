/*
 * Connects a MusicMineCollectionViewHolder to its row view. The constructor looks up each id in
 * source and stores the view in the holder's public field, and unbind later clears those fields.
 * The constructor must run before unbind, and unbind works only once.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

public class MusicMineCollectionViewHolder_ViewBinding implements Unbinder {
    private MusicMineCollectionViewHolder target;

    public MusicMineCollectionViewHolder_ViewBinding(MusicMineCollectionViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field given in the quoted string, if the id is missing
        // from source or the view is not the stated class, so a layout change shows up here.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvKeySignatureTitle = Utils.findRequiredViewAsType(source, R.id.tv_key_signature_title, "field 'tvKeySignatureTitle'", TextView.class);
        target.tvKeySignatureValue = Utils.findRequiredViewAsType(source, R.id.tv_key_signature_value, "field 'tvKeySignatureValue'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    }

    @Override
    public void unbind() {
        MusicMineCollectionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvKeySignatureTitle = null;
        target.tvKeySignatureValue = null;
        target.tvTime = null;
        target.ivCollection = null;
    }
}
