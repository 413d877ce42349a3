/*
 * Holds the icon, name label, IndicatorSeekBar and value label of one channel volume row, each
 * bound by its annotated id.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * One volume row: icon, channel name, seek bar and the volume shown as 0..100.
 */
public class MidiChannelVolumeViewHolder extends BaseViewHolder {
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_channel)
    public TextView tvChannel;
    @BindView(R.id.sb_volume)
    public IndicatorSeekBar sbVolume;
    @BindView(R.id.tv_volume)
    public TextView tvVolume;

    /**
     * Only forwards the row view; the fields remain null until bound.
     */
    public MidiChannelVolumeViewHolder(View itemView) {
        super(itemView);
    }
}
