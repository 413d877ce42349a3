/*
 * Lists instrument names as selectable buttons. BaseCheckRecycleAdapter's isChecked gives chosen
 * rows a gold bordered background and the rest a gray one. Both states get the same text color, so
 * only the background shows the selection.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.library.view.adapter.BaseCheckRecycleAdapter;
import com.renrelia.music.R;
import com.renrelia.music.model.local.InstrumentWrapper;
import com.renrelia.music.view.adapter.viewholder.MidiInstrumentsSelectViewHolder;

public class MidiInstrumentsSelectAdapter extends BaseCheckRecycleAdapter<InstrumentWrapper, MidiInstrumentsSelectViewHolder> {

    public MidiInstrumentsSelectAdapter(Context context) {
        super(context);
    }

    @Override
    protected MidiInstrumentsSelectViewHolder newViewHolder(ViewGroup parent, int viewType, View itemView) {
        return new MidiInstrumentsSelectViewHolder(itemView);
    }

    @Override
    protected int onLayout(int viewType) {
        return R.layout.view_holder_midi_instruments_select;
    }

    @Override
    protected void bindCustomViewHolder(MidiInstrumentsSelectViewHolder holder, int position) {
        InstrumentWrapper item = data.get(position);
        holder.tvInstrument.setText(item.getName());
        // The background is set in both branches, so a recycled holder never keeps the previous
        // row's state.
        if(isChecked(position)){
            holder.tvInstrument.setBackgroundResource(R.drawable.border_btn_gold_radius);
        }else{
            holder.tvInstrument.setBackgroundResource(R.drawable.border_btn_gray_radius);
        }
        holder.tvInstrument.setTextColor(getColorRes(R.color.color_text_primary_sel));
    }

    /**
     * Returns the position as the id, so an id names a slot rather than an instrument.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
