/*
 * Binds sound font configs to rows with a name and an enable switch, and keeps each config's
 * enable flag in step with its switch. Every toggle writes the new state into the model object and
 * then tells an optional listener the row position. The list order can be changed by the drag
 * helper, which is why the listener uses the holder's live position.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.library.view.adapter.BaseRecycleAdapter;
import com.renrelia.music.R;
import com.renrelia.music.model.local.SoundFontConfig;
import com.renrelia.music.view.adapter.viewholder.SoundFontConfigViewHolder;

public class SoundFontConfigsAdapter extends BaseRecycleAdapter<SoundFontConfig, SoundFontConfigViewHolder> {


    public interface OnSoundFontEnableChangedListener {

        void OnSoundFontEnableChanged(int postion, boolean enable);
    }

    public SoundFontConfigsAdapter(Context context) {
        super(context);
    }

    /**
     * Optional, and a null value means toggles only update the model.
     */
    OnSoundFontEnableChangedListener onSoundFontEnableChangedListener;

    @Override
    protected SoundFontConfigViewHolder newViewHolder(ViewGroup parent, int viewType, View view) {
        return new SoundFontConfigViewHolder(view);
    }

    @Override
    protected void bindCustomViewHolder(SoundFontConfigViewHolder holder, int position) {

        final SoundFontConfig soundFontConfig = data.get(position);

        holder.tvName.setText(soundFontConfig.getName());
        // The shown index is one-based, so config 0 shows as "1". The index view is hidden a few
        // lines below.
        holder.tvIndex.setText(String.format("%s", soundFontConfig.getIndex() + 1));
        // The switch takes the model state before the new listener is attached, so this initial
        // sync is not reported as a user change.
        holder.sbEnable.setCheckedImmediatelyNoEvent(soundFontConfig.isEnable());
        // The listener reads the holder's current adapter position, since notifyItemMoved after a
        // drag does not rebind and the bind-time position can be stale.
        holder.sbEnable.setOnCheckedChangeListener((view, isChecked) -> {
            // The config object captured here is changed in place, so the adapter's list reflects
            // the switch with no extra step.
            soundFontConfig.setEnable(isChecked);
            if (onSoundFontEnableChangedListener != null) {
                onSoundFontEnableChangedListener.OnSoundFontEnableChanged(holder.getAdapterPosition(), soundFontConfig.isEnable());
            }
        });

        holder.tvIndex.setVisibility(View.GONE);
    }

    @Override
    protected int onLayout(int viewType) {
        return R.layout.view_holder_soundfont_config;
    }


    public void setOnSoundFontEnableChangedListener(OnSoundFontEnableChangedListener onSoundFontEnableChangedListener) {
        this.onSoundFontEnableChangedListener = onSoundFontEnableChangedListener;
    }
}
