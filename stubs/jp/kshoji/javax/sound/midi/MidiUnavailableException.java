// Stand-in for javax.sound.midi for Android (jp.kshoji.javax.sound.midi): thrown when a MIDI device
// or synthesizer cannot be opened.
package jp.kshoji.javax.sound.midi;

public class MidiUnavailableException extends Exception {

    public MidiUnavailableException() {
        super();
    }

    public MidiUnavailableException(String message) {
        super(message);
    }
}
