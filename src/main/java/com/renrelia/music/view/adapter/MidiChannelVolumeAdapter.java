/*
 * Shows one row per MIDI channel, with a name, an icon, a volume label and a seek bar on a 0–100
 * scale. This adapter is the listener for every seek bar. Binding stores the row position and the
 * row's volume label as tags on the bar. The callbacks read those tags back to find the item,
 * update it and its label, and forward the event to any listener registered for that item through
 * putSeekBarChangeListener.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.common.utils.NumberUtils;
import com.library.view.adapter.BaseRecycleAdapter;
import com.renrelia.music.R;
import com.renrelia.music.model.local.MidiChannelVolume;
import com.renrelia.music.view.adapter.viewholder.MidiChannelVolumeViewHolder;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class MidiChannelVolumeAdapter extends BaseRecycleAdapter<MidiChannelVolume, MidiChannelVolumeViewHolder> implements OnSeekChangeListener {
    /**
     * Keyed by the item object, so lookup depends on MidiChannelVolume's equals and hashCode. An
     * item with no entry simply gets no forwarded events.
     */
    Map<MidiChannelVolume, OnSeekChangeListener> seekBarChangeListeners = new HashMap<>();

    public MidiChannelVolumeAdapter(Context context) {
        super(context);
    }

    @Override
    protected MidiChannelVolumeViewHolder newViewHolder(ViewGroup parent, int viewType, View itemView) {
        return new MidiChannelVolumeViewHolder(itemView);
    }

    @Override
    protected int onLayout(int viewType) {
        return R.layout.view_holder_midi_channel_volume;
    }

    @Override
    protected void bindCustomViewHolder(MidiChannelVolumeViewHolder holder, int position) {
        MidiChannelVolume item = data.get(position);
        // Turns the stored 0–127 volume into a percentage: volume times 100, divided by 127 with
        // NumberUtils.div, then rounded to a whole number. Example: 64 gives 6400/127 ≈ 50.39,
        // shown as 50; 127 gives 100.
        int volume = (int) Math.round(Double.parseDouble(NumberUtils.div(String.valueOf(item.getVolume() * 100),"127",2)));
        holder.tvChannel.setText(String.format("%s", item.getName()));
        holder.tvVolume.setText(String.format("%s",volume));
        holder.ivIcon.setImageResource(item.getIcon());
        // The listener is detached before setProgress, so restoring the bound value cannot reach
        // this adapter's onSeeking and write back into the data. It is reattached after.
        holder.sbVolume.setOnSeekChangeListener(null);
        holder.sbVolume.setMax(100f);
        // The tags are the only link from the shared callbacks back to this row's item and label.
        // They are rewritten on every bind because the holder may now show a different position.
        holder.sbVolume.setTag(R.id.tag_midi_position, position);
        holder.sbVolume.setTag(R.id.tag_midi_volume, holder.tvVolume);
        holder.sbVolume.setProgress(volume);
        holder.sbVolume.setOnSeekChangeListener(this);
        try {
            // Reaches the seek bar's private track color field by reflection to tint it by channel
            // type: 1 red, 0 light green, 2 the accent color. Any other type leaves the field as
            // it was. If the field cannot be found or set, the exception is only printed.
            Field indicatorField = holder.sbVolume.getClass().getDeclaredField("mProgressTrackColor");
            indicatorField.setAccessible(true);
            if(item.getType()==1) { //红
                indicatorField.set(holder.sbVolume, getColorRes(R.color.colorRed));
            }
            if(item.getType()==0){ //绿
                indicatorField.set(holder.sbVolume, getColorRes(R.color.colorGreenLight));
            }
            if(item.getType()==2){ //橙
                indicatorField.set(holder.sbVolume, getColorRes(R.color.color_view_accent_sel));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the listener for one item; a later put with an equal key replaces the earlier
     * listener.
     */
    public void putSeekBarChangeListener(MidiChannelVolume key, OnSeekChangeListener listener) {
        this.seekBarChangeListeners.put(key, listener);
    }

    /**
     * Writes the new progress to the tagged label and to the item at the tagged position, then
     * forwards the event. Example: dragging to 75 shows 75 and sets the item's volume to 75.
     */
    @Override
    public void onSeeking(SeekParams seekParams) {
        ((TextView) seekParams.seekBar.getTag(R.id.tag_midi_volume)).setText(String.format("%s", seekParams.progress));
        int position = (int) seekParams.seekBar.getTag(R.id.tag_midi_position);
        MidiChannelVolume item = data.get(position);
        item.setVolume(seekParams.progress);
        OnSeekChangeListener listener = seekBarChangeListeners.get(item);
        if (listener != null) {
            listener.onSeeking(seekParams);
        }
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        int position = (int) seekBar.getTag(R.id.tag_midi_position);
        MidiChannelVolume item = data.get(position);
        OnSeekChangeListener listener = seekBarChangeListeners.get(item);
        if (listener != null) {
            listener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        int position = (int) seekBar.getTag(R.id.tag_midi_position);
        MidiChannelVolume item = data.get(position);
        OnSeekChangeListener listener = seekBarChangeListeners.get(item);
        if (listener != null) {
            listener.onStopTrackingTouch(seekBar);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
