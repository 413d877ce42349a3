/*
 * Binds purchased Music items to list rows, showing a 1-based numbered name, the tone mark and the
 * purchase time. replace finds the row to overwrite through indexOf, which compares ids, so the
 * passed object may be a fresh instance that carries the same id as the stored one.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.library.common.utils.StringUtils;
import com.library.view.adapter.BaseRecycleAdapter;
import com.renrelia.music.R;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.view.adapter.viewholder.MusicMinePurchasedViewHolder;

public class MusicsMinePurchasedAdapter extends BaseRecycleAdapter<Music, MusicMinePurchasedViewHolder> {

    public MusicsMinePurchasedAdapter(Context context) {
        super(context);
    }

    @Override
    protected MusicMinePurchasedViewHolder newViewHolder(ViewGroup viewGroup, int i, View view) {
        return new MusicMinePurchasedViewHolder(view);
    }

    @Override
    protected void bindCustomViewHolder(MusicMinePurchasedViewHolder musicMinePurchasedViewHolder, int i) {
        Music music = data.get(i);

        // 1-based label, so position 2 named "B" shows "3.B".
        musicMinePurchasedViewHolder.tvName.setText(String.format("%s.%s", i + 1, music.getName()));
        musicMinePurchasedViewHolder.tvKeySignatureValue.setText(music.getToneMark());
        musicMinePurchasedViewHolder.tvTime.setText(music.getBuyTime());
    }

    @Override
    protected int onLayout(int viewType) {
        return R.layout.view_holder_music_mine_purchased;
    }

    /**
     * 使用新数据替换因制定位置的数据
     * @param music 新数据
     */
    public void replace(Music music) {
        replaceData(music, indexOf(music));
    }

    /**
     * 根据id获取index
     * @param music
     * @return
     */
    public int indexOf(Music music) {
        // The first id match wins. It returns -1 for no match or for empty data, and replace
        // passes that value on unchanged as the target position.
        for (int i = 0; i < data.size(); i++) {
            if(StringUtils.equals(data.get(i).getId(), music.getId())) {
                return i;
            }
        }

        return -1;
    }
}
