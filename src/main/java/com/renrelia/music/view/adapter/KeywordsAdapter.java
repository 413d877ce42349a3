/*
 * Binds Keywords items to single-text rows that show each keyword, using BaseRecycleAdapter for
 * layout and holder creation.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.library.view.adapter.BaseRecycleAdapter;
import com.renrelia.music.R;
import com.renrelia.music.model.response.business.Keywords;
import com.renrelia.music.view.adapter.viewholder.KeywordViewHolder;

public class KeywordsAdapter extends BaseRecycleAdapter<Keywords, KeywordViewHolder> {

    public KeywordsAdapter(Context context) {
        super(context);
    }

    @Override
    protected KeywordViewHolder newViewHolder(ViewGroup parent, int viewType, View itemView) {
        return new KeywordViewHolder(itemView);
    }

    @Override
    protected int onLayout(int viewType) {
        return R.layout.view_holder_keyword;
    }

    @Override
    protected void bindCustomViewHolder(KeywordViewHolder holder, int position) {
        Keywords item = data.get(position);
        holder.tvText.setText(item.getKeyword());
    }

    /**
     * Returns the position as the id, so an id names a slot in the list rather than a particular
     * keyword.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
