package com.renrelia.music.staff;

/**
 * MIDI channel groups of a rendered score: one channel per part, the melody on channel 0 and
 * every other part counted as accompaniment.
 */
public class MidiConstant {
    /**
     * The melody part; [0] is the channel whose program the instrument picker changes.
     */
    public static final int[] CHANNELS_MELODY = {0};
    public static final int[] CHANNELS_ACCOMPANY = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    public static final int[] CHANNELS_ALL = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
}
