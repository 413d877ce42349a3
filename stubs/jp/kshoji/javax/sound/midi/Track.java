// Stand-in for javax.sound.midi for Android (jp.kshoji.javax.sound.midi): the events of one track in
// tick order, held in a list that callers may change directly.
package jp.kshoji.javax.sound.midi;

import java.util.ArrayList;
import java.util.List;

public class Track {
    private final List<MidiEvent> events = new ArrayList<>();

    public Track() {
    }

    /**
     * The live list, not a copy.
     */
    public List<MidiEvent> getEvents() {
        return events;
    }

    public int size() {
        return events.size();
    }

    public MidiEvent get(int index) {
        return events.get(index);
    }
}
