/*
 * Sounds a metronome click through a software MIDI synthesizer and tells listeners of each beat on
 * the main thread. A lazily created singleton opens the synthesizer, takes its receiver and sets
 * the volume of every channel in its constructor. A player calls onRunning with each tick; on
 * ticks that fall on a beat it sends a fixed note-on and posts the tick to a main-looper Handler
 * that passes it to each OnBeatListener. Soundbanks loaded through it are tracked so release can
 * unload them and close the synthesizer.
 */
package com.renrelia.music.staff;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sherlock.com.sun.media.sound.SF2Soundbank;
import cn.sherlock.com.sun.media.sound.SoftSynthesizer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.kshoji.javax.sound.midi.Instrument;
import jp.kshoji.javax.sound.midi.InvalidMidiDataException;
import jp.kshoji.javax.sound.midi.MidiChannel;
import jp.kshoji.javax.sound.midi.MidiUnavailableException;
import jp.kshoji.javax.sound.midi.Receiver;
import jp.kshoji.javax.sound.midi.ShortMessage;

public class Metronome implements MidiPlayerRunnable {

    /**
     * Ticks per quarter-note beat, used until setResolution changes it.
     */
    private static final long DEFAULT_RESOLUTION = 120;

    private static Metronome metronome;

    private Metronome() {
        try {
            // Note number 100 at full velocity 127. Field initializers run before this body, so
            // channel is already 0.
            strongMessage = new ShortMessage(ShortMessage.NOTE_ON, channel, 100, 127);
        } catch (InvalidMidiDataException e) {
            e.printStackTrace();
        }

        prepare();

        // Controller 7 is MIDI channel volume; 102 is applied to every channel.
        setVolume(102);
    }

    public static final Metronome getInstance() {
        if (metronome == null) {
            metronome = new Metronome();
        }
        return metronome;
    }

    private SoftSynthesizer synth;
    private Receiver receive;
    private ShortMessage strongMessage;

    private boolean on;

    private long resolution = DEFAULT_RESOLUTION;
    private int beat = 4, beatType = 4;

    private int channel = 0;

    private final List<SF2Soundbank> sf2SoundbankLoaded = new ArrayList<>();
    private final List<OnBeatListener> onBeatListeners = new ArrayList<>();

    /**
     * Delivers beats on the main thread; each listener gets the tick and whether the click is
     * currently switched on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    long tick = (long) msg.obj;
                    for (OnBeatListener onBeatListener : onBeatListeners) {
                        onBeatListener.onMetronomeBeat(tick, on);
                    }
                    break;
            }
        }
    };

    @Override
    public void onRunning(final long tick) {
        // Beat length in ticks is the resolution scaled by 4/beatType. With resolution 120,
        // beatType 4 gives 120 and beatType 8 gives 60, so tick 180 is a beat only in the second
        // case.
        long ret = (long) (tick % (int) ((float) resolution / ((float) beatType / 4)));
        // Negative ticks click even when the metronome is switched off.
        if (on || tick < 0) {
            if (ret == 0) {
                receive.send(strongMessage, 0);
            }
        }

        // Listeners hear of every beat, whether or not the click sounds.
        if (ret == 0) {
            Message msg = handler.obtainMessage(0);
            msg.obj = tick;
            msg.sendToTarget();
        }
    }

    /**
     * Opens the synthesizer and takes its receiver; returns false when MIDI is unavailable,
     * leaving receive null.
     */
    private boolean prepare() {

        synth = new SoftSynthesizer();
        try {
            synth.open();
            receive = synth.getReceiver();
            return true;
        } catch (MidiUnavailableException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setResolution(long resolution) {
        this.resolution = resolution;
    }

    public long getResolution() {
        return resolution;
    }

    public void setBeat(int beat, int beatType) {
        this.beat = beat;
        this.beatType = beatType;
    }

    public void programChange(int channel, int instrument) {

        synth.getChannels()[channel].programChange(instrument);

    }

    public void turnOnOrOff(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }

    public int getChannel() {
        return channel;
    }

    public void setVolume(int channel, int volume) {
        synth.getChannels()[channel].controlChange(7, volume);
    }

    public void setVolume(int volume) {
        for (int i = 0; i < synth.getChannels().length; i++) {
            setVolume(i, volume);
        }
    }

    public int getVolume(int channel) {
        return synth.getChannels()[channel].getController(7);
    }

    public int[] getVolumes() {
        // One slot per synthesizer channel in a fixed 16-entry array.
        int[] ret = new int[16];
        MidiChannel[] mcs = synth.getChannels();
        for (int i = 0; i < mcs.length; i++) {
            ret[i] = mcs[i].getController(7);
        }
        return ret;
    }

    public int getBeatType() {
        return beatType;
    }

    public int getBeat() {
        return beat;
    }

    /**
     * Unloads every tracked soundbank before closing the synthesizer, drops all listeners and
     * clears the singleton, so the next getInstance opens a fresh synthesizer.
     */
    public void release() {
        if (receive != null)
            receive.close();
        if (synth != null) {
            for (SF2Soundbank soundbank : sf2SoundbankLoaded)
                synth.unloadAllInstruments(soundbank);
            synth.close();
        }
        sf2SoundbankLoaded.clear();
        onBeatListeners.clear();
        metronome = null;
    }

    public void addOnBeatListener(OnBeatListener onBeatListener) {
        // Duplicates are ignored, so a listener is called once per beat.
        if (!onBeatListeners.contains(onBeatListener))
            onBeatListeners.add(onBeatListener);
    }

    public void removeOnBeatListener(OnBeatListener onBeatListener) {
        if (onBeatListeners.contains(onBeatListener))
            onBeatListeners.remove(onBeatListener);
    }

    public boolean loadSoundBank(String path) {
        return loadSoundBank(new File(path));
    }

    public boolean loadSoundBank(File file) {
        try {
            for (SF2Soundbank sf2Soundbank : sf2SoundbankLoaded) {
                // A tracked bank whose name equals the file's name counts as loaded, and true is
                // returned without reading the file.
                if (sf2Soundbank.getName().equals(file.getName())){
                    return true;
                }
            }
            SF2Soundbank soundbank = new SF2Soundbank(file);
            boolean ret = synth.loadAllInstruments(soundbank);
            // Only banks the synthesizer accepted are tracked for release.
            if (ret && !sf2SoundbankLoaded.contains(soundbank))
                sf2SoundbankLoaded.add(soundbank);
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    public void unloadSoundBank(String path) {
        unloadSoundBank(new File(path));
    }

    public void unloadSoundBank(File file) {
        // Unloads the instruments of the first matching bank but keeps that bank in the tracked
        // list.
        for (SF2Soundbank soundbank : sf2SoundbankLoaded) {
            if (soundbank.getName().equals(file.getName())) {
                unloadInstrument(soundbank);
                break;
            }
        }
    }

    public void unloadInstrument(SF2Soundbank soundbank) {
        synth.unloadAllInstruments(soundbank);
    }

    public void unloadAllInstrument() {
        for (SF2Soundbank soundbank : sf2SoundbankLoaded) {
            unloadInstrument(soundbank);
        }
    }

    public Instrument[] getLoadedInstruments() {
        return synth.getLoadedInstruments();
    }

    /**
     * Plays notes 60, 62 and 64 on channel 0, 200 ms apart, on a background thread, then silences
     * channel 0. It does nothing unless the synthesizer is open and has a receiver.
     */
    public void testGamut() {
        if (receive != null && synth != null && synth.isOpen()) {
            final List<ShortMessage> notes = new ArrayList<>();
            try {
                notes.add(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 100));
                notes.add(new ShortMessage(ShortMessage.NOTE_ON, 0, 62, 100));
                notes.add(new ShortMessage(ShortMessage.NOTE_ON, 0, 64, 100));
            } catch (InvalidMidiDataException e) {
                e.printStackTrace();
            }

            new Thread(() -> {
                for (ShortMessage noteMessage : notes) {
                    receive.send(noteMessage, 0);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                synth.getChannels()[0].allSoundOff();
            }).start();
        }
    }

    public interface OnBeatListener {

        void onMetronomeBeat(long tick, boolean on);

    }
}
