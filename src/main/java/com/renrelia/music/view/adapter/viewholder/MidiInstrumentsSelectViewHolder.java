/*
 * Holds the one text view of an instrument cell, bound by its annotated id.
 */
package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.library.view.adapter.viewholder.BaseViewHolder;
import com.renrelia.music.R;

/**
 * One instrument cell of the instrument picker.
 */
public class MidiInstrumentsSelectViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_instrument)
    public TextView tvInstrument;

    /**
     * Passes the cell view up; tvInstrument is set later.
     */
    public MidiInstrumentsSelectViewHolder(View itemView) {
        super(itemView);
    }
}
