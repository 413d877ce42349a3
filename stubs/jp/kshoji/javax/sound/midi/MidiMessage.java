// Stand-in for javax.sound.midi for Android (jp.kshoji.javax.sound.midi): the raw bytes of one MIDI
// message, status byte first.
package jp.kshoji.javax.sound.midi;

public abstract class MidiMessage {
    protected byte[] data;
    protected int length;

    protected MidiMessage(byte[] data) {
        this.data = data;
        this.length = data == null ? 0 : data.length;
    }

    /**
     * A copy of the whole message, status byte included.
     */
    public byte[] getMessage() {
        byte[] message = new byte[length];

        if (length > 0) {
            System.arraycopy(data, 0, message, 0, length);
        }

        return message;
    }

    public int getStatus() {
        return length > 0 ? data[0] & 0xFF : 0;
    }
}
