// Stand-in for javax.sound.midi for Android (jp.kshoji.javax.sound.midi): a file-only meta event
// (0xFF, type, length, data), such as tempo, time signature or end of track.
package jp.kshoji.javax.sound.midi;

public class MetaMessage extends MidiMessage {
    private final int type;
    private final int dataOffset;

    /**
     * Takes the whole event as it is stored in a file, e.g. {0xFF, 0x2F, 0x00} for end of track.
     * The length is a variable-length quantity.
     */
    public MetaMessage(byte[] message) {
        super(message.clone());

        if (length < 3 || (data[0] & 0xFF) != 0xFF) {
            throw new IllegalArgumentException("Not a meta message");
        }

        type = data[1] & 0xFF;
        int offset = 2;
        int dataLength = 0;
        int value;

        do {
            if (offset >= length) {
                throw new IllegalArgumentException("Invalid meta message length");
            }

            value = data[offset++] & 0xFF;
            dataLength = (dataLength << 7) | (value & 0x7F);
        } while ((value & 0x80) != 0);

        if (offset + dataLength != length) {
            throw new IllegalArgumentException("Invalid meta message length");
        }

        dataOffset = offset;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        byte[] result = new byte[length - dataOffset];
        System.arraycopy(data, dataOffset, result, 0, result.length);
        return result;
    }
}
