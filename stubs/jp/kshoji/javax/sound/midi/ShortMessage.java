// Stand-in for javax.sound.midi for Android (jp.kshoji.javax.sound.midi): a channel message of up to
// two data bytes (note, controller, program change...).
package jp.kshoji.javax.sound.midi;

public class ShortMessage extends MidiMessage {
    public static final int NOTE_OFF = 0x80;
    public static final int NOTE_ON = 0x90;

    public ShortMessage(int command, int channel, int data1, int data2) throws InvalidMidiDataException {
        super(null);
        setMessage(command, channel, data1, data2);
    }

    /**
     * Wraps raw bytes read from a file; they are taken as they are.
     */
    protected ShortMessage(byte[] data) {
        super(data);
    }

    public void setMessage(int command, int channel, int data1, int data2) throws InvalidMidiDataException {
        if (command < 0x80 || command >= 0xF0) {
            throw new InvalidMidiDataException("Invalid command: 0x" + Integer.toHexString(command));
        }

        if (channel < 0 || channel > 0x0F) {
            throw new InvalidMidiDataException("Invalid channel: " + channel);
        }

        int status = (command & 0xF0) | channel;
        int dataLength = getDataLength(status);

        if (dataLength > 0 && (data1 < 0 || data1 > 127)) {
            throw new InvalidMidiDataException("Invalid data1: " + data1);
        }

        if (dataLength > 1 && (data2 < 0 || data2 > 127)) {
            throw new InvalidMidiDataException("Invalid data2: " + data2);
        }

        byte[] message = new byte[dataLength + 1];
        message[0] = (byte) status;

        if (dataLength > 0) {
            message[1] = (byte) data1;
        }

        if (dataLength > 1) {
            message[2] = (byte) data2;
        }

        data = message;
        length = message.length;
    }

    public int getChannel() {
        return getStatus() & 0x0F;
    }

    public int getCommand() {
        return getStatus() & 0xF0;
    }

    public int getData1() {
        return length > 1 ? data[1] & 0xFF : 0;
    }

    public int getData2() {
        return length > 2 ? data[2] & 0xFF : 0;
    }

    /**
     * Data bytes that follow the status byte: program change and channel pressure carry one, the
     * other channel messages two.
     */
    private static int getDataLength(int status) {
        switch (status & 0xF0) {
            case 0xC0:
            case 0xD0:
                return 1;
            default:
                return 2;
        }
    }
}
