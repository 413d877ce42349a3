/*
 * Holds the views of one collection row: name, key signature title and value, and time as text
 * views, plus an ImageView under iv_collection. Each view is matched to its public field by the
 * R.id in the field's @BindView annotation.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;

public class MusicMineCollectionViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_key_signature_title)
    public TextView tvKeySignatureTitle;
    @BindView(R.id.tv_key_signature_value)
    public TextView tvKeySignatureValue;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.iv_collection)
    public ImageView ivCollection;

    public MusicMineCollectionViewHolder(View itemView) {
        super(itemView);
    }
}
