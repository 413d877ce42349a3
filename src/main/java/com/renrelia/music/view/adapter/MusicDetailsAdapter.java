/*
 * Shows a music item's details as title and content rows, with a bottom line drawn under the last
 * row only.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.library.view.adapter.BaseRecycleAdapter;
import com.renrelia.music.R;
import com.renrelia.music.model.response.business.MusicDetailItem;
import com.renrelia.music.view.adapter.viewholder.MusicDetailViewHolder;

public class MusicDetailsAdapter extends BaseRecycleAdapter<MusicDetailItem, MusicDetailViewHolder> {

    public MusicDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    protected MusicDetailViewHolder newViewHolder(ViewGroup parent, int viewType, View itemView) {
        return new MusicDetailViewHolder(itemView);
    }

    @Override
    protected int onLayout(int viewType) {
        return R.layout.view_holder_music_detail;
    }

    @Override
    protected void bindCustomViewHolder(MusicDetailViewHolder holder, int position) {
        MusicDetailItem item = data.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvDetail.setText(item.getContent());
        // The bottom line shows only on the last row and is INVISIBLE elsewhere, so row heights
        // stay equal. Example: with 3 rows, only position 2 shows it.
        holder.vLineBottom.setVisibility(position==getItemCount()-1? View.VISIBLE:View.INVISIBLE);
    }
}
