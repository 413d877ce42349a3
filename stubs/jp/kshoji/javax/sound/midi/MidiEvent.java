// Stand-in for javax.sound.midi for Android (jp.kshoji.javax.sound.midi): a message at a tick. The
// track index is stamped by the player when tracks are merged.
package jp.kshoji.javax.sound.midi;

public class MidiEvent {
    private final MidiMessage message;
    private final long tick;
    private int track;

    public MidiEvent(MidiMessage message, long tick) {
        this.message = message;
        this.tick = tick;
    }

    public MidiMessage getMessage() {
        return message;
    }

    public long getTick() {
        return tick;
    }

    public int getTrack() {
        return track;
    }

    public void setTrack(int track) {
        this.track = track;
    }
}
