// Stand-in for javax.sound.midi for Android (jp.kshoji.javax.sound.midi): thrown for malformed MIDI
// data or messages.
package jp.kshoji.javax.sound.midi;

public class InvalidMidiDataException extends Exception {

    public InvalidMidiDataException() {
        super();
    }

    public InvalidMidiDataException(String message) {
        super(message);
    }
}
