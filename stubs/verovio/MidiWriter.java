// Stand-in for the Verovio score renderer (libverovio): writes a Score as a type 1 standard MIDI file
// at 120 ticks per quarter note. Track 0 holds tempo and time signatures, then one track per staff;
// the first part plays on channel 0 (melody), the next on channel 1 (accompaniment), and so on.
package verovio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MidiWriter {
    private static final int VELOCITY = 90;
    private static final int DEFAULT_TEMPO = 500000;

    /**
     * Kinds in the order events of one tick are written: meta events, program changes, note-offs,
     * then note-ons.
     */
    private static final int META = 0;
    private static final int PROGRAM = 1;
    private static final int NOTE_OFF = 2;
    private static final int NOTE_ON = 3;

    private static class Event {
        final long tick;
        final int kind;
        final byte[] bytes;

        Event(long tick, int kind, int... values) {
            this.tick = tick;
            this.kind = kind;
            this.bytes = new byte[values.length];

            for (int i = 0; i < values.length; i++) {
                bytes[i] = (byte) values[i];
            }
        }
    }

    static void write(Score score, File file) throws IOException {
        List<List<Event>> tracks = new ArrayList<>();
        tracks.add(conductorTrack(score));
        int staffCount = score.getStaffCount();

        // An empty score still gets one (empty) staff track.
        for (int staff = 0; staff < Math.max(1, staffCount); staff++) {
            tracks.add(new ArrayList<Event>());
        }

        for (Score.Part part : score.parts) {
            if (part.program >= 0) {
                for (int staff = part.firstStaff; staff < part.firstStaff + part.staves; staff++) {
                    tracks.get(staff + 1).add(new Event(0, PROGRAM,
                            0xC0 | channel(score, part), part.program));
                }
            }
        }

        addNotes(score, tracks);

        try (OutputStream out = new FileOutputStream(file)) {
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeShort(header, 1);
            writeShort(header, tracks.size());
            writeShort(header, Score.TICKS_PER_QUARTER);
            writeChunk(out, "MThd", header.toByteArray());

            for (List<Event> track : tracks) {
                writeChunk(out, "MTrk", encode(track));
            }
        }
    }

    /**
     * Parts take channels in score order, skipping channel 9 (General MIDI drums). A score of one
     * part with several staves, such as a piano, is accompaniment and plays on channel 1.
     */
    static int channel(Score score, Score.Part part) {
        if (score.parts.size() == 1 && part.staves > 1) {
            return 1;
        }

        int channel = score.parts.indexOf(part);
        return Math.min(15, channel >= 9 ? channel + 1 : channel);
    }

    private static List<Event> conductorTrack(Score score) {
        List<Event> events = new ArrayList<>();

        if (score.tempos.isEmpty() || score.tempos.get(0).tick > 0) {
            events.add(tempo(0, DEFAULT_TEMPO));
        }

        for (Score.Tempo tempo : score.tempos) {
            events.add(tempo(tempo.tick, (int) Math.round(60000000 / tempo.quarterPerMinute)));
        }

        if (score.measures.isEmpty() || score.measures.get(0).beats == 0) {
            events.add(timeSignature(0, 4, 4));
        }

        for (Score.Measure measure : score.measures) {
            if (measure.beats > 0) {
                events.add(timeSignature(measure.startTick, measure.beats, measure.beatType));
            }
        }

        return events;
    }

    private static Event tempo(long tick, int microseconds) {
        return new Event(tick, META, 0xFF, 0x51, 3,
                microseconds >> 16, microseconds >> 8, microseconds);
    }

    /**
     * The denominator is stored as a power of two; 24 MIDI clocks per click, 8 32nds per quarter.
     */
    private static Event timeSignature(long tick, int beats, int beatType) {
        int power = 0;

        while ((1 << (power + 1)) <= beatType && power < 7) {
            power++;
        }

        return new Event(tick, META, 0xFF, 0x58, 4, Math.min(beats, 127), power, 24, 8);
    }

    /**
     * A note tied to the previous note of the same pitch on its staff lengthens that note instead
     * of sounding again.
     */
    private static void addNotes(Score score, List<List<Event>> tracks) {
        List<Score.Note> notes = new ArrayList<>();

        for (Score.Note note : score.notes) {
            if (note.sounding && note.endTick > note.startTick) {
                notes.add(note);
            }
        }

        Collections.sort(notes, (a, b) -> Long.compare(a.startTick, b.startTick));
        Map<String, long[]> open = new HashMap<>();
        List<long[]> sounded = new ArrayList<>();

        for (Score.Note note : notes) {
            String key = note.staff + ":" + note.midiPitch;
            long[] tied = open.remove(key);

            if (tied != null && note.tieStop && Math.abs(tied[1] - note.startTick) <= 1) {
                tied[1] = note.endTick;
            } else {
                tied = new long[]{note.startTick, note.endTick, note.staff, note.midiPitch,
                        channel(score, note.part)};
                sounded.add(tied);
            }

            if (note.tieStart) {
                open.put(key, tied);
            }
        }

        for (long[] note : sounded) {
            List<Event> track = tracks.get((int) note[2] + 1);
            int channel = (int) note[4];
            track.add(new Event(note[0], NOTE_ON, 0x90 | channel, (int) note[3], VELOCITY));
            track.add(new Event(note[1], NOTE_OFF, 0x80 | channel, (int) note[3], 0));
        }
    }

    private static byte[] encode(List<Event> events) {
        List<Event> sorted = new ArrayList<>(events);
        Collections.sort(sorted, (a, b) -> a.tick != b.tick ? Long.compare(a.tick, b.tick) : Integer.compare(a.kind, b.kind));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long tick = 0;

        for (Event event : sorted) {
            writeVariableLength(out, event.tick - tick);
            out.write(event.bytes, 0, event.bytes.length);
            tick = event.tick;
        }

        writeVariableLength(out, 0);
        out.write(0xFF);
        out.write(0x2F);
        out.write(0);
        return out.toByteArray();
    }

    private static void writeVariableLength(ByteArrayOutputStream out, long value) {
        int shift = 63 - Long.numberOfLeadingZeros(Math.max(1, value));
        shift -= shift % 7;

        for (; shift > 0; shift -= 7) {
            out.write((int) ((value >> shift) & 0x7F) | 0x80);
        }

        out.write((int) (value & 0x7F));
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value >> 8);
        out.write(value);
    }

    private static void writeChunk(OutputStream out, String type, byte[] body) throws IOException {
        out.write(type.getBytes("US-ASCII"));
        out.write(body.length >>> 24);
        out.write(body.length >>> 16);
        out.write(body.length >>> 8);
        out.write(body.length);
        out.write(body);
    }
}
