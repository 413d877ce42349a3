// Stand-in for javax.sound.midi for Android (jp.kshoji.javax.sound.midi): a system exclusive
// message (0xF0 or 0xF7 first), kept so that files carrying one play as written.
package jp.kshoji.javax.sound.midi;

public class SysexMessage extends MidiMessage {

    protected SysexMessage(byte[] data) {
        super(data);
    }
}
