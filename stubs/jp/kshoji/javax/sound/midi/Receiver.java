// Stand-in for javax.sound.midi for Android (jp.kshoji.javax.sound.midi): a destination for MIDI
// messages, such as a synthesizer input.
package jp.kshoji.javax.sound.midi;

public interface Receiver {

    /**
     * timeStamp is in microseconds; -1 means no time stamp.
     */
    void send(MidiMessage message, long timeStamp);

    void close();
}
