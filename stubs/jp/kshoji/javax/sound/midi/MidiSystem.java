// Stand-in for javax.sound.midi for Android (jp.kshoji.javax.sound.midi): reads standard MIDI files
// through the JDK's javax.sound.midi and copies them into this package's classes.
package jp.kshoji.javax.sound.midi;

import java.io.File;
import java.io.IOException;

public final class MidiSystem {

    private MidiSystem() {
    }

    public static Sequence getSequence(File file) throws InvalidMidiDataException, IOException {
        javax.sound.midi.Sequence source;

        try {
            // Parsing goes through the JDK's javax.sound.midi, which Android does not ship, unlike
            // the jp.kshoji library, which reads the file bytes itself.
            source = javax.sound.midi.MidiSystem.getSequence(file);
        } catch (javax.sound.midi.InvalidMidiDataException e) {
            InvalidMidiDataException exception = new InvalidMidiDataException(e.getMessage());
            exception.initCause(e);
            throw exception;
        }

        Sequence sequence = new Sequence(source.getDivisionType(), source.getResolution());

        for (javax.sound.midi.Track sourceTrack : source.getTracks()) {
            Track track = new Track();

            for (int i = 0; i < sourceTrack.size(); i++) {
                javax.sound.midi.MidiEvent event = sourceTrack.get(i);
                MidiMessage message = copy(event.getMessage());

                if (message != null) {
                    track.getEvents().add(new MidiEvent(message, event.getTick()));
                }
            }

            sequence.addTrack(track);
        }

        return sequence;
    }

    private static MidiMessage copy(javax.sound.midi.MidiMessage message) {
        byte[] bytes = message.getMessage();

        if (message instanceof javax.sound.midi.MetaMessage) {
            return new MetaMessage(bytes);
        }

        if (message instanceof javax.sound.midi.SysexMessage) {
            return new SysexMessage(bytes);
        }

        if (message instanceof javax.sound.midi.ShortMessage) {
            return new ShortMessage(bytes);
        }

        return null;
    }
}
