package com.renrelia.music.view.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrelia.music.R;

/**
 * Binds MidiInstrumentsSelectViewHolder's fields by id. Every lookup is required: a missing id or a
 * view of another type throws at once.
 */
public class MidiInstrumentsSelectViewHolder_ViewBinding implements Unbinder {
    private MidiInstrumentsSelectViewHolder target;

    public MidiInstrumentsSelectViewHolder_ViewBinding(MidiInstrumentsSelectViewHolder target, View source) {
        this.target = target;

        target.tvInstrument = Utils.findRequiredViewAsType(source, R.id.tv_instrument, "field 'tvInstrument'", TextView.class);
    }

    @Override
    public void unbind() {
        MidiInstrumentsSelectViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInstrument = null;
    }
}
