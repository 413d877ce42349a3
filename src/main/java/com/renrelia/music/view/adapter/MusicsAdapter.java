/*
 * Shows a mixed list of Music entries in three row kinds, chosen by parsing the item's type string
 * as an integer: 1 staff, 2 audio, 3 anthology. getItemViewType, onLayout, newViewHolder and
 * bindCustomViewHolder must use the same codes, because bindCustomViewHolder parses the type again
 * and casts the holder to match. replace and indexOf find rows by id so an item can be updated in
 * place.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.library.common.utils.ColorUtils;
import com.library.common.utils.DateUtils;
import com.library.common.utils.NumberUtils;
import com.library.common.utils.ObjectUtils;
import com.library.common.utils.StringUtils;
import com.library.common.utils.ViewUtils;
import com.library.view.adapter.BaseMultiItemRecycleAdapter;
import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.view.adapter.viewholder.AnthologyViewHolder;
import com.renrelia.music.view.adapter.viewholder.MusicAudioViewHolder;
import com.renrelia.music.view.adapter.viewholder.MusicStaffViewHolder;

public class MusicsAdapter extends BaseMultiItemRecycleAdapter<Music> {
    /**
     * Type codes compared against the parsed item type. A value other than these three gets layout
     * 0 from onLayout and a null holder from newViewHolder.
     */
    int staff = Integer.parseInt("1");
    int anthology = Integer.parseInt("3");
    int audio = Integer.parseInt("2");

    public MusicsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        Music item = data.get(position);
        // A type string that is not an integer makes parseInt throw NumberFormatException, so
        // every item needs a numeric type.
        return Integer.parseInt(item.getType());
    }

    @Override
    protected int onLayout(int viewType) {
        if (staff == viewType) {
            return R.layout.view_holder_music_staff;
        }
        if (anthology == viewType) {
            return R.layout.view_holder_anthology;
        }
        if (audio == viewType) {
            return R.layout.view_holder_music_audio;
        }
        return 0;
    }

    @Override
    protected BaseViewHolder newViewHolder(ViewGroup parent, int viewType, View itemView) {
        if (staff == viewType) {
            return new MusicStaffViewHolder(itemView);
        }
        if (anthology == viewType) {
            return new AnthologyViewHolder(itemView);
        }
        if (audio == viewType) {
            return new MusicAudioViewHolder(itemView);
        }
        return null;
    }

    @Override
    protected void bindCustomViewHolder(BaseViewHolder viewHolder, int position) {
        Music item = data.get(position);
        // The casts below depend on this parsed type equalling the view type the holder was
        // created with for this position.
        int type = Integer.parseInt(item.getType());
        if (staff == type) {
            MusicStaffViewHolder holder = (MusicStaffViewHolder) viewHolder;
            holder.tvName.setText(item.getName());
            holder.tvLyricistValue.setText(item.getLyricist());
            holder.tComposeValue.setText(item.getComposer());
            holder.tvKeySignatureValue.setText(item.getToneMark());
            holder.tvKeySignatureValue.setBackgroundColor(ColorUtils.hexToColor(item.getToneMarkColor(),getColorRes(R.color.color_view_key_value)));
            // A null language or intact info shows "-".
            holder.tvLanguage.setText(ObjectUtils.isNull(item.getLanguage()) ? "-" : item.getLanguage());
            holder.tvStaffTypeValue.setText(ObjectUtils.isNull(item.getIntactInfo()) ? "-" : item.getIntactInfo());
            Glide.with(context)
                 .load(item.getPreview())
                 .placeholder(R.drawable.ic_holder_cover_musci_staff)
                 .error(R.drawable.ic_holder_cover_musci_staff)
                 .into(holder.rivCover);
            // Resource 0 clears the image, so a recycled row loses the previous item's badge.
            holder.ivFree.setImageResource(item.isFree() ? R.drawable.ic_badge_free : 0);
            // Purchased takes priority over favorite. Buy status "1" shows the purchased badge,
            // otherwise a favorite shows the collected badge, and otherwise the badge is cleared.
            holder.ivPurchased.setImageResource("1".equals(item.getBuyStatus()) ? R.drawable.ic_purchased : (item.isFavorite() ? R.drawable.ic_collected : 0));
            // The detail button is enabled and accent-colored only when recommend status is "Y";
            // otherwise it is disabled and uses the disabled color.
            ViewUtils.setEnable(holder.tvDetailStaff,"Y".equals(item.getRecommendStatus()));
            holder.tvDetailStaff.setTextColor("Y".equals(item.getRecommendStatus())?getColorRes(R.color.color_text_accent):getColorRes(R.color.color_disable));
        }
        if (anthology == type) {
            AnthologyViewHolder holder = (AnthologyViewHolder) viewHolder;
            holder.tvName.setText(item.getName());
            holder.tComposeValue.setText(item.getComposer());
            holder.tvType.setText(item.getCollectType());
            holder.tvStaffTypeValue.setText(ObjectUtils.isNull(item.getIntactInfo()) ? "-" : item.getIntactInfo());
            Glide.with(context)
                 .load(item.getPreview())
                 .placeholder(R.drawable.ic_holder_cover_musci_staff)
                 .error(R.drawable.ic_holder_cover_musci_staff)
                 .into(holder.rivCover);
            holder.ivFree.setImageResource(item.isFree() ? R.drawable.ic_badge_free : 0);
            holder.ivPurchased.setImageResource("1".equals(item.getBuyStatus()) ? R.drawable.ic_purchased : (item.isFavorite() ? R.drawable.ic_collected : 0));
            // Same rule as the staff row: only recommend status "Y" enables the anthology detail
            // button.
            ViewUtils.setEnable(holder.tvDetailAnthology,"Y".equals(item.getRecommendStatus()));
            holder.tvDetailAnthology.setTextColor("Y".equals(item.getRecommendStatus())?
                    getColorRes(R.color.color_text_accent):getColorRes(R.color.color_disable));
        }
        if (audio == type) {
            MusicAudioViewHolder holder = (MusicAudioViewHolder) viewHolder;
            holder.tvName.setText(item.getName());
            holder.tvMusicInfo.setText(item.getAccompanyPrompt());
            holder.tvSubTitle.setText(item.getComposer());
            holder.tvLyricistValue.setText(item.getLyricist());
            holder.tComposeValue.setText(item.getComposer());
            holder.tvKeySignatureValue.setText(item.getToneMark());
            // The duration string is parsed as a long and passed to DateUtils.toDurationMinute for
            // the time label.
            holder.tvTime.setText(DateUtils.toDurationMinute(NumberUtils.parseLong(item.getOften())));
            // Audio rows use the audio cover drawable as placeholder and error image, unlike the
            // staff and anthology rows.
            Glide.with(context)
                 .load(item.getPreview())
                 .placeholder(R.drawable.ic_holder_cover_musci_audio)
                 .error(R.drawable.ic_holder_cover_musci_audio)
                 .into(holder.rivCover);
            holder.ivFree.setImageResource(item.isFree() ? R.drawable.ic_badge_free : 0);
            holder.ivPurchased.setImageResource("1".equals(item.getBuyStatus()) ? R.drawable.ic_purchased : (item.isFavorite() ? R.drawable.ic_collected : 0));
        }
    }

    /**
     * Finds the row by id through indexOf and replaces it. When no id matches, -1 is passed on to
     * replaceData unchanged.
     */
    public void replace(Music newItem) {
        replaceData(newItem, indexOf(newItem));
    }

    /**
     * Linear search comparing ids with StringUtils.equals; returns the first match or -1. Example:
     * ids a, b, c and an item with id b gives 1.
     */
    public int indexOf(Music item) {
        for (int i = 0; i < data.size(); i++) {
            Music it = data.get(i);
            if(StringUtils.equals(it.getId(),item.getId())){
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
