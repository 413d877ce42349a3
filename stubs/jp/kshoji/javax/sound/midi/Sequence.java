// Stand-in for javax.sound.midi for Android (jp.kshoji.javax.sound.midi): a MIDI file's tracks and
// timing, with the extra start values the player reads (tempo, time signature, programs).
package jp.kshoji.javax.sound.midi;

import java.util.ArrayList;
import java.util.List;

public class Sequence {
    private static final int META_TEMPO = 0x51;
    private static final int META_TIME_SIGNATURE = 0x58;
    /**
     * Microseconds per quarter note at 120 BPM, the MIDI default.
     */
    private static final int DEFAULT_TEMPO = 500000;

    private final float divisionType;
    private final int resolution;
    private final List<Track> tracks = new ArrayList<>();

    Sequence(float divisionType, int resolution) {
        this.divisionType = divisionType;
        this.resolution = resolution;
    }

    void addTrack(Track track) {
        tracks.add(track);
    }

    public float getDivisionType() {
        return divisionType;
    }

    public int getResolution() {
        return resolution;
    }

    public Track[] getTracks() {
        return tracks.toArray(new Track[0]);
    }

    /**
     * The tick of the last event of the longest track.
     */
    public long getTickLength() {
        long length = 0;

        for (Track track : tracks) {
            for (MidiEvent event : track.getEvents()) {
                length = Math.max(length, event.getTick());
            }
        }

        return length;
    }

    /**
     * Makes sure a tempo is set at tick 0: without one, MIDI plays at 120 BPM until the first tempo
     * event, so a 120 BPM tempo is put at the head of the first track.
     */
    public void checkHeadBPM() {
        MidiEvent tempo = findFirstMeta(META_TEMPO);

        if (tempo != null && tempo.getTick() == 0) {
            return;
        }

        if (tracks.isEmpty()) {
            tracks.add(new Track());
        }

        byte[] message = {
                (byte) 0xFF, META_TEMPO, 3,
                (byte) (DEFAULT_TEMPO >> 16), (byte) (DEFAULT_TEMPO >> 8), (byte) DEFAULT_TEMPO
        };
        tracks.get(0).getEvents().add(0, new MidiEvent(new MetaMessage(message), 0));
    }

    /**
     * The first program change of each of the 16 channels, 0 where a channel has none.
     */
    public int[] getChannelProgram() {
        int[] programs = new int[16];
        long[] ticks = new long[16];

        for (int channel = 0; channel < ticks.length; channel++) {
            ticks[channel] = Long.MAX_VALUE;
        }

        for (Track track : tracks) {
            for (MidiEvent event : track.getEvents()) {
                MidiMessage message = event.getMessage();

                if (message instanceof ShortMessage && ((ShortMessage) message).getCommand() == 0xC0) {
                    int channel = ((ShortMessage) message).getChannel();

                    if (event.getTick() < ticks[channel]) {
                        ticks[channel] = event.getTick();
                        programs[channel] = ((ShortMessage) message).getData1();
                    }
                }
            }
        }

        return programs;
    }

    /**
     * The first time signature as {numerator, denominator}, e.g. {6, 8}; {4, 4} when the file has
     * none.
     */
    public int[] getStartTempo() {
        MidiEvent event = findFirstMeta(META_TIME_SIGNATURE);

        if (event != null) {
            byte[] data = ((MetaMessage) event.getMessage()).getData();

            if (data.length >= 2 && data[0] > 0 && data[1] >= 0 && data[1] < 8) {
                return new int[]{data[0], 1 << data[1]};
            }
        }

        return new int[]{4, 4};
    }

    /**
     * The BPM of the first tempo event, 120 when the file has none.
     */
    public float getStartBPM() {
        MidiEvent event = findFirstMeta(META_TEMPO);

        if (event != null) {
            byte[] data = ((MetaMessage) event.getMessage()).getData();

            if (data.length >= 3) {
                int microseconds = ((data[0] & 0xFF) << 16) | ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);

                if (microseconds > 0) {
                    return 60000000f / microseconds;
                }
            }
        }

        return 60000000f / DEFAULT_TEMPO;
    }

    /**
     * The meta event of this type with the lowest tick; on equal ticks the earlier track wins.
     */
    private MidiEvent findFirstMeta(int type) {
        MidiEvent first = null;

        for (Track track : tracks) {
            for (MidiEvent event : track.getEvents()) {
                MidiMessage message = event.getMessage();

                if (message instanceof MetaMessage && ((MetaMessage) message).getType() == type) {
                    if (first == null || event.getTick() < first.getTick()) {
                        first = event;
                    }

                    break;
                }
            }
        }

        return first;
    }
}
