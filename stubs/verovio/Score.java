// Stand-in for the Verovio score renderer (libverovio): the notes of a MusicXML score as
// MusicXmlReader finds them, in ticks of 120 per quarter note, for MidiWriter and SvgWriter.
package verovio;

import java.util.ArrayList;
import java.util.List;

class Score {
    static final int TICKS_PER_QUARTER = 120;

    final List<Part> parts = new ArrayList<>();
    final List<Measure> measures = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    /**
     * Tempo changes in quarter notes per minute, at most one per tick.
     */
    final List<Tempo> tempos = new ArrayList<>();

    int getStaffCount() {
        int count = 0;

        for (Part part : parts) {
            count += part.staves;
        }

        return count;
    }

    static class Part {
        String id;
        /**
         * Index of the part's first staff among all staves of the score.
         */
        int firstStaff;
        int staves = 1;
        /**
         * General MIDI program 0-127, or -1 when the score names none.
         */
        int program = -1;
    }

    static class Measure {
        String number;
        long startTick;
        long lengthTicks;
        boolean repeatStart;
        boolean repeatEnd;
        /**
         * Set where a time signature starts in this measure, 0 elsewhere.
         */
        int beats;
        int beatType;
    }

    static class Tempo {
        long tick;
        double quarterPerMinute;
    }

    static class Note {
        Part part;
        int measure;
        int staff;
        String voice;
        /**
         * Offset from the start of the measure, in ticks.
         */
        double offset;
        double durationTicks;
        boolean rest;
        boolean measureRest;
        boolean chord;
        boolean grace;
        boolean graceSlash;
        /**
         * False for cue and unpitched notes, which are drawn but not played.
         */
        boolean sounding;
        int midiPitch;
        /**
         * Diatonic position on the staff: 0 is the bottom line, 8 the top line.
         */
        int staffPosition;
        String dur;
        int dots;
        boolean tieStart;
        boolean tieStop;

        long startTick;
        long endTick;
    }
}
