/*
 * Shows recently viewed Music as name and cover tiles, capped at MAX_SIZE rows however much data
 * is held. Covers load through Glide, with the staff cover drawable shown while loading and on
 * error.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.library.view.adapter.BaseRecycleAdapter;
import com.renrelia.music.R;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.view.adapter.viewholder.MusicHistoryViewHolder;

public class MusicHistoryAdapter extends BaseRecycleAdapter<Music, MusicHistoryViewHolder> {
    /**
     * Cap on visible rows. getItemCount returns the smaller of this and dataSize, so 10 items show
     * as 4 and 2 items show as 2. The field is static and not final, so a change affects every
     * instance.
     */
    static int MAX_SIZE = 4;

    public MusicHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected MusicHistoryViewHolder newViewHolder(ViewGroup parent, int viewType, View itemView) {
        return new MusicHistoryViewHolder(itemView);
    }

    @Override
    protected int onLayout(int viewType) {
        return R.layout.view_holder_music_history;
    }

    @Override
    protected void bindCustomViewHolder(MusicHistoryViewHolder holder, int position) {
        Music item = data.get(position);
        holder.tvName.setText(item.getName());
        Glide.with(context)
             .load(item.getPreview())
             .placeholder(R.drawable.ic_holder_cover_musci_staff)
             .error(R.drawable.ic_holder_cover_musci_staff)
             .into(holder.rivCover);
    }

    @Override
    public int getItemCount() {
        return Math.min(dataSize(), MAX_SIZE);
    }
}
