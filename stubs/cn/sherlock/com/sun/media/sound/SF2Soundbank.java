// Stand-in for the Gervill port's SF2Soundbank (cn.sherlock.com.sun.media.sound): a SoundFont 2 bank
// read through the JDK's javax.sound.midi, for SoftSynthesizer to load.
package cn.sherlock.com.sun.media.sound;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Soundbank;

public class SF2Soundbank {
    private final Soundbank soundbank;

    /**
     * Throws IOException when the file is missing or is not a SoundFont 2 file ("RIFF" ... "sfbk").
     */
    public SF2Soundbank(File file) throws IOException {
        byte[] header = new byte[12];

        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(header);
        } catch (EOFException e) {
            throw new IOException("Not a SoundFont 2 file: " + file);
        }

        if (!"RIFF".equals(new String(header, 0, 4, "US-ASCII"))
                || !"sfbk".equals(new String(header, 8, 4, "US-ASCII"))) {
            throw new IOException("Not a SoundFont 2 file: " + file);
        }

        try {
            soundbank = MidiSystem.getSoundbank(file);
        } catch (InvalidMidiDataException e) {
            throw new IOException(e);
        }
    }

    /**
     * The bank's own name, from its INFO chunk.
     */
    public String getName() {
        return soundbank.getName();
    }

    Soundbank getSoundbank() {
        return soundbank;
    }
}
