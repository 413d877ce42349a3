/*
 * Binds ArtNews items into list rows, supplying the row layout and holder to BaseRecycleAdapter
 * and filling each row from the inherited data list. read lets a caller bump one item's look count
 * by id and redraw only that row.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.library.common.utils.NumberUtils;
import com.library.common.utils.StringUtils;
import com.library.view.adapter.BaseRecycleAdapter;
import com.renrelia.music.R;
import com.renrelia.music.model.response.common.ArtNews;
import com.renrelia.music.view.adapter.viewholder.ArtNewsViewHolder;

public class ArtNewsAdapter extends BaseRecycleAdapter<ArtNews, ArtNewsViewHolder> {

    public ArtNewsAdapter(Context context) {
        super(context);
    }

    @Override
    protected ArtNewsViewHolder newViewHolder(ViewGroup parent, int viewType, View itemView) {
        return new ArtNewsViewHolder(itemView);
    }

    @Override
    protected int onLayout(int viewType) {
        return R.layout.view_holder_art_news;
    }

    @Override
    protected void bindCustomViewHolder(ArtNewsViewHolder holder, int position) {
        ArtNews item = data.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvDetails.setText(item.getBriefIntroduction());
        Glide.with(context)
             .load(item.getImg())
             .centerInside()
             .into(holder.rivIcon);
        // The "to details" link shows only when the type is exactly "SPREAD"; writing the constant
        // first keeps a null type from throwing. Any other value uses GONE, so the link takes no
        // space.
        holder.tvToDetails.setVisibility("SPREAD".equals(item.getType())?View.VISIBLE:View.GONE);
        // The last row hides its divider so the list does not end with a line. INVISIBLE keeps
        // that row the same height as the others. Example: with 5 items, only position 4 hides it.
        holder.vLine.setVisibility(position==getItemCount()-1? View.INVISIBLE:View.VISIBLE);
    }

    /**
     * Stops at the first item whose id matches and does nothing when no id matches. The look count
     * is kept as a string, so it is parsed, incremented and written back. Only that row is
     * refreshed. Example: "12" becomes "13".
     */
    public void read(String id){
        for (int i = 0; i < data.size(); i++) {
            ArtNews item = data.get(i);
            if(StringUtils.equals(id,item.getId())){
                item.setLookNum(String.valueOf(NumberUtils.parseInt(item.getLookNum())+1));
                notifyItemChanged(i);
                break;
            }
        }
    }
}
