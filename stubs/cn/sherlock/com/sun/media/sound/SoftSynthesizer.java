// Stand-in for the Gervill port's SoftSynthesizer (cn.sherlock.com.sun.media.sound): hands on to the
// JDK's software synthesizer, converting this app's jp.kshoji MIDI classes to javax.sound.midi.
// Without a sound device it plays into DiscardMixerProvider's output.
package cn.sherlock.com.sun.media.sound;

import java.util.Arrays;
import java.util.Comparator;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Soundbank;
import javax.sound.midi.Synthesizer;

import jp.kshoji.javax.sound.midi.Instrument;
import jp.kshoji.javax.sound.midi.MetaMessage;
import jp.kshoji.javax.sound.midi.MidiChannel;
import jp.kshoji.javax.sound.midi.MidiMessage;
import jp.kshoji.javax.sound.midi.MidiUnavailableException;
import jp.kshoji.javax.sound.midi.Patch;
import jp.kshoji.javax.sound.midi.Receiver;
import jp.kshoji.javax.sound.midi.ShortMessage;

public class SoftSynthesizer {
    /**
     * Bank, then program order.
     */
    private static final Comparator<javax.sound.midi.Instrument> INSTRUMENT_ORDER =
            new Comparator<javax.sound.midi.Instrument>() {
                @Override
                public int compare(javax.sound.midi.Instrument a, javax.sound.midi.Instrument b) {
                    int result = Integer.compare(a.getPatch().getBank(), b.getPatch().getBank());
                    return result != 0 ? result : Integer.compare(a.getPatch().getProgram(), b.getPatch().getProgram());
                }
            };

    private final Synthesizer synthesizer;

    /**
     * Unlike the Gervill class, which is itself the synthesizer and is built without any lookup,
     * this stub wraps whatever MidiSystem.getSynthesizer returns. Construction therefore fails
     * with IllegalStateException when the Java runtime has no synthesizer.
     */
    public SoftSynthesizer() {
        try {
            synthesizer = MidiSystem.getSynthesizer();
        } catch (javax.sound.midi.MidiUnavailableException e) {
            throw new IllegalStateException("No software synthesizer in this Java runtime", e);
        }
    }

    /**
     * Opens the JDK synthesizer on the first audio output the JDK finds. Its lookup goes through
     * the thread's context class loader, so that is pointed at the loader of these classes, which
     * sees the discard output registered in META-INF/services. The JDK's built-in instruments are
     * unloaded again: only the banks passed to loadAllInstruments are loaded.
     */
    public void open() throws MidiUnavailableException {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(SoftSynthesizer.class.getClassLoader());

        try {
            synthesizer.open();
        } catch (javax.sound.midi.MidiUnavailableException e) {
            throw unavailable(e);
        } finally {
            thread.setContextClassLoader(previous);
        }

        Soundbank defaultSoundbank = synthesizer.getDefaultSoundbank();

        if (defaultSoundbank != null) {
            synthesizer.unloadAllInstruments(defaultSoundbank);
        }
    }

    public boolean isOpen() {
        return synthesizer.isOpen();
    }

    public void close() {
        synthesizer.close();
    }

    public Receiver getReceiver() throws MidiUnavailableException {
        final javax.sound.midi.Receiver receiver;

        try {
            receiver = synthesizer.getReceiver();
        } catch (javax.sound.midi.MidiUnavailableException e) {
            throw unavailable(e);
        }

        return new Receiver() {
            @Override
            public void send(MidiMessage message, long timeStamp) {
                javax.sound.midi.MidiMessage converted = convert(message);

                if (converted != null) {
                    receiver.send(converted, timeStamp);
                }
            }

            @Override
            public void close() {
                receiver.close();
            }
        };
    }

    /**
     * 16 channels; before open they accept calls and do nothing.
     */
    public MidiChannel[] getChannels() {
        javax.sound.midi.MidiChannel[] channels = synthesizer.getChannels();
        MidiChannel[] result = new MidiChannel[channels.length];

        for (int i = 0; i < channels.length; i++) {
            result[i] = new SoftChannel(channels[i]);
        }

        return result;
    }

    /**
     * False when the synthesizer is not open.
     */
    public boolean loadAllInstruments(SF2Soundbank soundbank) {
        return synthesizer.loadAllInstruments(soundbank.getSoundbank());
    }

    public void unloadAllInstruments(SF2Soundbank soundbank) {
        synthesizer.unloadAllInstruments(soundbank.getSoundbank());
    }

    public Instrument[] getLoadedInstruments() {
        javax.sound.midi.Instrument[] instruments = synthesizer.getLoadedInstruments();
        Arrays.sort(instruments, INSTRUMENT_ORDER);
        Instrument[] result = new Instrument[instruments.length];

        for (int i = 0; i < instruments.length; i++) {
            result[i] = new SoftInstrument(instruments[i]);
        }

        return result;
    }

    /**
     * Meta events belong to files only and are not sent to the synthesizer.
     */
    private static javax.sound.midi.MidiMessage convert(MidiMessage message) {
        byte[] bytes = message.getMessage();

        try {
            if (message instanceof ShortMessage) {
                return new javax.sound.midi.ShortMessage(bytes[0] & 0xFF,
                        bytes.length > 1 ? bytes[1] & 0xFF : 0,
                        bytes.length > 2 ? bytes[2] & 0xFF : 0);
            }

            if (message instanceof MetaMessage) {
                return null;
            }

            return new javax.sound.midi.SysexMessage(bytes, bytes.length);
        } catch (javax.sound.midi.InvalidMidiDataException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    private static MidiUnavailableException unavailable(javax.sound.midi.MidiUnavailableException cause) {
        MidiUnavailableException exception = new MidiUnavailableException(cause.getMessage());
        exception.initCause(cause);
        return exception;
    }

    private static class SoftInstrument extends Instrument {

        SoftInstrument(javax.sound.midi.Instrument instrument) {
            super(new Patch(instrument.getPatch().getBank(), instrument.getPatch().getProgram()),
                    instrument.getName());
        }
    }

    private static class SoftChannel implements MidiChannel {
        private final javax.sound.midi.MidiChannel channel;

        SoftChannel(javax.sound.midi.MidiChannel channel) {
            this.channel = channel;
        }

        @Override
        public void programChange(int program) {
            channel.programChange(program);
        }

        @Override
        public void programChange(int bank, int program) {
            channel.programChange(bank, program);
        }

        @Override
        public int getProgram() {
            return channel.getProgram();
        }

        @Override
        public void controlChange(int controller, int value) {
            channel.controlChange(controller, value);
        }

        @Override
        public int getController(int controller) {
            return channel.getController(controller);
        }

        @Override
        public void setMute(boolean mute) {
            channel.setMute(mute);
        }

        @Override
        public boolean getMute() {
            return channel.getMute();
        }

        @Override
        public void setSolo(boolean soloState) {
            channel.setSolo(soloState);
        }

        @Override
        public boolean getSolo() {
            return channel.getSolo();
        }

        @Override
        public void allNotesOff() {
            channel.allNotesOff();
        }

        @Override
        public void allSoundOff() {
            channel.allSoundOff();
        }

        @Override
        public void resetAllControllers() {
            channel.resetAllControllers();
        }
    }
}
