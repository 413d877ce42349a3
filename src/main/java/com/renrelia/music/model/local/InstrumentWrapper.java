package com.renrelia.music.model.local;

import jp.kshoji.javax.sound.midi.Instrument;

/**
 * A named instrument for the instrument picker. Lists sort by order: the listing position in the
 * fixed name tables, the program number elsewhere.
 */
public class InstrumentWrapper implements Comparable<InstrumentWrapper> {
    private int order;
    private String name;
    private Instrument instrument;

    public InstrumentWrapper(int order, String name) {
        this.order = order;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Instrument getInstrument() {
        return instrument;
    }

    public void setInstrument(Instrument instrument) {
        this.instrument = instrument;
    }

    @Override
    public int compareTo(InstrumentWrapper o) {
        return Integer.compare(order, o.order);
    }
}
