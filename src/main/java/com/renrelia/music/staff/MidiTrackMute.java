/*
 * Shared state that cycles through three mute modes and turns the current mode into the track
 * indexes to mute, using bodyTrackSize to pick between two index layouts.
 */
package com.renrelia.music.staff;

public class MidiTrackMute {
    public final static int TRACK_MUTE_MODE_DOUBLE = 0;
    public final static int TRACK_MUTE_MODE_RIGHT = 1;
    public final static int TRACK_MUTE_MODE_LEFT = 2;

    private static MidiTrackMute midiTrackMute;

    private int[] TRACK_MUTE_MODES = {
            TRACK_MUTE_MODE_DOUBLE, TRACK_MUTE_MODE_RIGHT, TRACK_MUTE_MODE_LEFT,
    };

    private int trackMuteMode = TRACK_MUTE_MODE_DOUBLE;
    private int bodyTrackSize = 3;

    public static final MidiTrackMute getInstance() {
        if (midiTrackMute == null) {
            midiTrackMute = new MidiTrackMute();
        }

        return midiTrackMute;
    }

    /**
     * Also puts the mode back to DOUBLE, which mutes nothing.
     */
    public void reset(int bodyTrackSize) {
        this.bodyTrackSize = bodyTrackSize;
        trackMuteMode = TRACK_MUTE_MODE_DOUBLE;
    }

    /**
     * Advances to the next mode in array order and wraps around: 0→1→2→0. Returns the new mode.
     */
    public int switchTrackMuteMode() {
        for (int i = 0; i < TRACK_MUTE_MODES.length; i++) {
            if (TRACK_MUTE_MODES[i] == trackMuteMode) {
                return trackMuteMode = TRACK_MUTE_MODES[++i % TRACK_MUTE_MODES.length];
            }
        }

        return trackMuteMode;
    }

    /**
     * DOUBLE gives an empty array. RIGHT gives {3} when there are more than two body tracks,
     * otherwise {2}. LEFT gives {2} or {1} in the same way. Example: bodyTrackSize 3 in RIGHT mode
     * gives {3}.
     */
    public int[] getMuteTracks() {
        int [] muteTracks = null;

        if (trackMuteMode == TRACK_MUTE_MODE_DOUBLE) {
            muteTracks = new int[0];
        }

        if (trackMuteMode == TRACK_MUTE_MODE_RIGHT) {
            muteTracks =  new int[1];
            muteTracks[0] = bodyTrackSize > 2 ? 3 : 2;
        }

        if (trackMuteMode == TRACK_MUTE_MODE_LEFT) {
            muteTracks = new int[1];
            muteTracks[0] = bodyTrackSize > 2 ? 2 : 1;
        }

        return muteTracks;
    }

    public int getTrackMuteMode() {
        return trackMuteMode;
    }
}
