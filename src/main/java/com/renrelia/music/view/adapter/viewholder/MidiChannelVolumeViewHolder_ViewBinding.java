/*
 * Sets MidiChannelVolumeViewHolder's four fields from the row view by id, casting each to its
 * field type, and nulls them in unbind; the target reference lives only between those calls.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Binds MidiChannelVolumeViewHolder's fields by id. Every lookup is required: a missing id or a
 * view of another type throws at once.
 */
public class MidiChannelVolumeViewHolder_ViewBinding implements Unbinder {
    private MidiChannelVolumeViewHolder target;

    public MidiChannelVolumeViewHolder_ViewBinding(MidiChannelVolumeViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
        // The seek bar must be the library's IndicatorSeekBar; a plain SeekBar under this id would
        // fail the type check.
        target.sbVolume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sbVolume'", IndicatorSeekBar.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    }

    @Override
    public void unbind() {
        MidiChannelVolumeViewHolder target = this.target;
        // Throws when bindings are already cleared, so the holder is released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the holder from keeping the row's views reachable.
        target.ivIcon = null;
        target.tvChannel = null;
        target.sbVolume = null;
        target.tvVolume = null;
    }
}
