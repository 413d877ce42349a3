/*
 * Binds a user's collected Music items to list rows on top of BaseRecycleAdapter. Each row shows a
 * numbered name, then either the composer or the tone mark depending on the item type, then the
 * collect time. Rows are located by id rather than by object identity: indexOf scans the data for
 * an equal id, and remove and replace both go through it, so the object passed in only needs to
 * carry the same id as the stored one.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.library.common.utils.StringUtils;
import com.library.view.adapter.BaseRecycleAdapter;
import com.renrelia.music.R;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.view.adapter.viewholder.MusicMineCollectionViewHolder;

public class MusicsMineCollectionAdapter extends BaseRecycleAdapter<Music, MusicMineCollectionViewHolder> {

    public MusicsMineCollectionAdapter(Context context) {
        super(context);
    }

    @Override
    protected MusicMineCollectionViewHolder newViewHolder(ViewGroup viewGroup, int i, View view) {
        return new MusicMineCollectionViewHolder(view);
    }

    @Override
    protected void bindCustomViewHolder(MusicMineCollectionViewHolder musicMineCollectionViewHolder, int i) {
        Music music = data.get(i);
        String type = music.getType();

        // Numbering is 1-based, so position 0 with name "A" shows "1.A".
        musicMineCollectionViewHolder.tvName.setText(String.format("%s.%s", i + 1, music.getName()));
        // Type "3" switches the label to the composer. Every other type, including null, shows the
        // tone mark, and writing "3".equals keeps a null type from throwing.
        musicMineCollectionViewHolder.tvKeySignatureTitle.setText("3".equals(type) ? "作者" : "调号");
        musicMineCollectionViewHolder.tvKeySignatureValue.setText("3".equals(type) ? music.getComposer() : music.getToneMark());
        musicMineCollectionViewHolder.tvTime.setText(music.getCollectTime());
    }

    @Override
    protected int onLayout(int viewType) {
        return R.layout.view_holder_music_mine_collection;
    }

    @Override
    public void remove(Music t) {
        // Removes the row at the position of the matching id. When no id matches, indexOf yields
        // -1 and that value is what reaches the base remove.
        remove(indexOf(t));
    }

    /**
     * 使用新数据替换因制定位置的数据
     *
     * @param music 新数据
     */
    public void replace(Music music) {
        replaceData(music, indexOf(music));
    }

    /**
     * 根据id获取index
     *
     * @param music
     * @return
     */
    public int indexOf(Music music) {
        // Linear scan that returns the first match, so with duplicate ids the earliest row wins.
        // It returns -1 when nothing matches or the list is empty.
        for (int i = 0; i < data.size(); i++) {
            if (StringUtils.equals(data.get(i).getId(), music.getId())) {
                return i;
            }
        }

        return -1;
    }
}
