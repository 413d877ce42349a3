/*
 * Plays a loaded MIDI file through a SoftSynthesizer, paced by a TickPlayer that calls back onTick
 * for each tick and onEnd when play finishes. loadMidiFile merges the sequence's tracks into one
 * sorted track and indexes its events by tick. onTick then applies, in order, the loop bounds, the
 * skip jumps, the repeat jumps and the runnables, and then sends that tick's events to the
 * synthesizer's receiver, after rewriting program changes and dropping note-ons from muted tracks.
 * Event listeners and the stop at the end of play are reached through a main-looper Handler, while
 * controllers are called directly by each transport or loop method. One shared instance comes from
 * getInstance and lives until release clears it.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.kshoji.javax.sound.midi.Instrument;
import jp.kshoji.javax.sound.midi.InvalidMidiDataException;
import jp.kshoji.javax.sound.midi.MidiChannel;
import jp.kshoji.javax.sound.midi.MidiEvent;
import jp.kshoji.javax.sound.midi.MidiMessage;
import jp.kshoji.javax.sound.midi.MidiSystem;
import jp.kshoji.javax.sound.midi.MidiUnavailableException;
import jp.kshoji.javax.sound.midi.Receiver;
import jp.kshoji.javax.sound.midi.Sequence;
import jp.kshoji.javax.sound.midi.ShortMessage;
import jp.kshoji.javax.sound.midi.Track;

public class MidiPlayer implements TickPlayer.OnTickCallback {
    /**
     * Sixteen zeros, one per MIDI channel, so defaultProgram puts program 0 on channels 0 to 15.
     */
    private static final int[] PROGRAMS_DEFAULT = {
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0,
    };

    /**
     * Set to null by release, so the next getInstance builds a new player with a new synthesizer.
     */
    private static MidiPlayer midiPlayer;
    /**
     * Stays null if the synthesizer fails to open, and then onTick sends nothing.
     */
    private Receiver receive;
    private SoftSynthesizer synth;
    private final List<SF2Soundbank> sf2SoundbankLoaded = new ArrayList<>();
    /**
     * All tracks merged into one tick-sorted track, each event tagged with its source track index.
     */
    private Track playerTrack;
    /**
     * The sequence's own tracks, kept only to count them in getBodyTrackSize.
     */
    private Track [] tracks;
    /**
     * Program per channel; beforeMidiEventListener writes these values into every program change
     * it sends, and loadMidiFile replaces the array with the one the sequence returns.
     */
    private int[] programs = PROGRAMS_DEFAULT.clone();
    /**
     * Track indexes, as tagged by mergeSequenceToTrack, whose note-ons with nonzero velocity are
     * not sent.
     */
    private final List<Integer> muteTracks = new ArrayList<>();
    /**
     * -1 means unset; isLoop needs both set, and setLoopEndTick refuses to set an end until a
     * start exists.
     */
    private long loopStartTick = -1, loopEndTick = -1;
    /**
     * Tick at which a repeat fires, mapped to the tick it jumps back to; each repeat fires once
     * until repeatedMap is cleared.
     */
    private final Map<Long, Long> repeatMap = new HashMap<>();
    /**
     * Tick mapped to a repeat tick; the jump to that repeat tick is taken only once that repeat
     * has already fired.
     */
    private final Map<Long, Long> skipMap = new HashMap<>();
    /**
     * Repeat ticks that have already fired; written by onTick and ignoreRepeat and cleared by
     * stop, restart, reset and release.
     */
    private final Map<Long, Boolean> repeatedMap = new ConcurrentHashMap<>();

    private final List<OnMidiEventListener> onMidiEventListeners = new ArrayList<>();
    private final List<MidiPlayerController> midiPlayerControllers = new ArrayList<>();
    /**
     * A copy-on-write list, so onTick iterates over a snapshot even while runnables are added or
     * removed.
     */
    private final List<MidiPlayerRunnable> midiPlayerRunnables = new CopyOnWriteArrayList<>();


    private int [] startTempo;
    /**
     * Restored by restart, so a tempo changed during play does not carry over.
     */
    private float startBPM;

    private TickPlayer tickPlayer;

    private File midiFile;

    /**
     * Tick mapped to the events at that tick, in the merged track's sorted order.
     */
    private Map<Long, Vector<MidiEvent>> tickMidiEvents;


    /**
     * Runs on the main looper: "what" 0 hands an event to the listeners, and 1 stops playback
     * after onEnd.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // This is the event as stored in the track, so listeners also see events that
                    // beforeMidiEventListener dropped.
                    MidiEvent midiEvent = (MidiEvent) msg.obj;
                    for (OnMidiEventListener listener : onMidiEventListeners) {
                        listener.onMidiEvent(midiEvent.getMessage(), midiEvent.getTick());
                    }
                    break;
                case 1:
                    stop();
                    break;
            }
        }
    };

    /**
     * Created on the first call and reused until release sets the field back to null.
     */
    public static final MidiPlayer getInstance() {
        if (midiPlayer == null) {
            midiPlayer = new MidiPlayer();
        }

        return midiPlayer;
    }

    /**
     * prepare must come before setVolume, because setVolume reads the synthesizer's channels;
     * every channel's volume controller starts at 102.
     */
    private MidiPlayer() {
        tickPlayer = new TickPlayer(this);
        prepare();
        setVolume(102);
    }

    /**
     * Returns false and leaves receive null if opening fails; the constructor ignores the result.
     */
    private boolean prepare() {
        synth = new SoftSynthesizer();

        try {
            synth.open();
            receive = synth.getReceiver();

            return true;
        } catch (MidiUnavailableException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Stops and resets the tick player before parsing. Any exception returns false, and fields
     * assigned before the failure keep their new values. Controllers are told only on success.
     */
    public boolean loadMidiFile(String filePath) {
        stop();

        tickPlayer.reset();

        try {
            midiFile = new File(filePath);
            Sequence sequence = MidiSystem.getSequence(midiFile);
            sequence.checkHeadBPM();
            programs = sequence.getChannelProgram();
            startTempo = sequence.getStartTempo();
            startBPM = sequence.getStartBPM();
            tracks = sequence.getTracks();
            // The merge also tags each event with its track index, which is what muteTracks
            // matches against.
            playerTrack = MidiTrackUtils.mergeSequenceToTrack(sequence.getTracks());
            tickMidiEvents = MidiTrackUtils.trackToTickMidiEvents(playerTrack);
            tickPlayer.setResolution(sequence.getResolution());
            tickPlayer.setDivisionType(sequence.getDivisionType());
            tickPlayer.setTempoInBPM(startBPM);
            // setRepeatTick may later stretch this length so that a repeat tick beyond the end is
            // still reached.
            tickPlayer.setTickLength(sequence.getTickLength());

            for (MidiPlayerController controller : midiPlayerControllers) {
                controller.onMidiPlayerDataLoaded(this);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onTick(long tick) {
        // Example: with a loop from 480 to 1920, reaching tick 1920 seeks back to 480 and plays
        // nothing at 1920.
        if (loopEndTick >= 0 && tick >= loopEndTick) {
            seek(loopStartTick);
            return;
        }

        // A tick before the loop start, for example after a seek, jumps forward to the start.
        if (loopStartTick >= 0 && tick < loopStartTick) {
            seek(loopStartTick);
            return;
        }

        // Example: with skip 960→3840 and repeat 3840→0, the first pass plays through 960 and
        // repeats at 3840; on the second pass 960 jumps to 3840, where the repeat is already
        // marked. The jump uses tickPlayer.seek directly, so notes are not silenced and
        // controllers are not told.
        Long seekTick = skipMap.get(tick);

        if (seekTick != null) {
            Boolean repeated = repeatedMap.get(seekTick);

            if (repeated != null && repeated) {
                tickPlayer.seek(seekTick);
                return;
            }
        }

        seekTick = repeatMap.get(tick);

        if (seekTick != null) {
            // The repeat is marked before seeking, so returning to this tick on the next pass
            // plays on instead of looping forever.
            Boolean repeated = repeatedMap.get(tick);

            if (repeated == null || !repeated) {
                repeatedMap.put(tick, true);
                tickPlayer.seek(seekTick);
                return;
            }
        }

        // Runnables are called on every tick that does not jump, including ticks that have no
        // events.
        for (MidiPlayerRunnable runnable : midiPlayerRunnables) {
            runnable.onRunning(tick);
        }

        if (receive == null)
            return;

        if (tickMidiEvents == null || !tickMidiEvents.containsKey(tick))
            return;

        // Events go out in the comparator's order, so a note-off at a tick is sent before a
        // note-on at the same tick.
        for (MidiEvent midiEvent : tickMidiEvents.get(tick)) {
            MidiEvent sendEvent = beforeMidiEventListener(midiEvent);

            if (sendEvent != null) {
                MidiMessage message = sendEvent.getMessage();
                receive.send(message, 0L);
            }

            // Fired even when the event was dropped from sending, because the loop variable still
            // holds the original event.
            fireEventListeners(midiEvent);
        }
    }

    @Override
    public void onEnd(long tick) {
        handler.obtainMessage(1).sendToTarget();
    }

    public void start() {
        tickPlayer.start();

        for (MidiPlayerController controller : midiPlayerControllers) {
            controller.onMidiPlayerStart();
        }
    }

    public void resume() {
        tickPlayer.resume();

        for (MidiPlayerController controller : midiPlayerControllers) {
            controller.onMidiPlayerResume();
        }
    }

    /**
     * Silences sounding notes and resets controllers so nothing hangs while paused.
     */
    public void pause() {
        tickPlayer.pause();
        allNotesSoundControllersOff();

        for (MidiPlayerController controller : midiPlayerControllers) {
            controller.onMidiPlayerPause();
        }
    }

    public void stop() {
        // Clearing this lets repeats fire again on the next play; the loop, repeat and skip
        // settings themselves are kept.
        repeatedMap.clear();
        tickPlayer.stop();
        allNotesSoundControllersOff();

        for (MidiPlayerController controller : midiPlayerControllers) {
            controller.onMidiPlayerStop();
        }
    }

    /**
     * seek notifies the controllers of the jump to the start tick before the BPM is restored and
     * play resumes and starts.
     */
    public void restart() {
        repeatedMap.clear();
        seek(tickPlayer.getStartTick());
        tickPlayer.setTempoInBPM(startBPM);
        resume();
        start();
    }

    /**
     * Clears the loop, repeats and skips, then seeks the tick player directly, so controllers get
     * no seek callback here, and puts program 0 back on all channels.
     */
    public void reset() {
        loopExit();
        stop();
        repeatedMap.clear();
        skipMap.clear();
        repeatMap.clear();
        tickPlayer.seek(tickPlayer.getStartTick());
        defaultProgram();
    }

    public void seek(long tick) {
        // Silenced first so notes started before the jump don't keep sounding after it.
        allNotesSoundControllersOff();
        tickPlayer.seek(tick);

        for (MidiPlayerController controller : midiPlayerControllers) {
            controller.onMidiPlayerSeek(tick);
        }
    }

    /**
     * Marks every repeat at or before the given tick as already fired. Example: with repeats at
     * 1920 and 3840, ignoreRepeat(2000) marks only 1920, which also enables the skips that point
     * at it.
     */
    public void ignoreRepeat(long tick) {
        for (Long repeat : repeatMap.keySet()) {
            if (repeat <= tick) {
                repeatedMap.put(repeat, true);
            }
        }
    }

    public boolean isRunning() {
        return this.tickPlayer.isRunning();
    }

    public static final boolean isInitialized() {
        return midiPlayer != null;
    }

    public boolean isPause() {
        return this.tickPlayer.isPause();
    }

    public boolean isLoop() {
        return loopStartTick != -1 && loopEndTick != -1;
    }

    /**
     * The receiver is closed before the synthesizer it came from.
     */
    public void closeSynth() {
        if (receive != null)
            receive.close();

        if (synth != null)
            synth.close();
    }

    /**
     * Leaves the player unusable; the next getInstance call creates a fresh instance.
     */
    public void release() {
        stop();
        tickPlayer.release();
        closeSynth();
        repeatedMap.clear();
        repeatMap.clear();
        skipMap.clear();
        unloadAllSoundBank();
        sf2SoundbankLoaded.clear();
        onMidiEventListeners.clear();
        midiPlayerControllers.clear();
        midiPlayerRunnables.clear();
        midiPlayer = null;
    }

    public void setStartTick(long startTick) {
        tickPlayer.setStartTick(startTick);
    }

    public long getStartTick() {
        return tickPlayer.getStartTick();
    }

    public long getResolution() {
        return tickPlayer.getResolution();
    }

    /**
     * The stored program also replaces the program in the file's later program changes on this
     * channel; the channel must index both programs and the synthesizer's channels.
     */
    public void setProgram(int channel, int program) {
        programs[channel] = program;
        MidiChannel[] channels = synth.getChannels();
        channels[channel].programChange(program);
    }

    /**
     * The bank goes only to the synthesizer; programs records just the program number.
     */
    public void setProgram(int channel, int bank, int program) {
        programs[channel] = program;
        MidiChannel[] channels = synth.getChannels();
        channels[channel].programChange(bank, program);
    }

    public void defaultProgram() {
        programs = PROGRAMS_DEFAULT.clone();

        for (int channel = 0; channel < programs.length; channel++) {
            MidiChannel[] channels = synth.getChannels();
            channels[channel].programChange(programs[channel]);
        }
    }

    /**
     * Reads the program from the synthesizer, which can differ from the programs array.
     */
    public int getChannelProgram(int channel) {
        return synth.getChannels()[channel].getProgram();
    }

    public int [] getChannelProgram() {
        return programs;
    }

    /**
     * Controller 7 is the MIDI channel volume, which takes values from 0 to 127.
     */
    public void setVolume(int channel, int value) {
        MidiChannel[] channels = synth.getChannels();
        channels[channel].controlChange(7, value);
    }

    public void setVolume(int value) {
        for (int channel = 0; channel < synth.getChannels().length; channel++) {
            setVolume(channel, value);
        }
    }

    public int getVolume(int channel) {
        return synth.getChannels()[channel].getController(7);
    }

    /**
     * The array always has 16 entries, filled for each channel the synthesizer reports.
     */
    public int [] getVolumes() {
        int [] values = new int[16];
        MidiChannel[] channels = synth.getChannels();

        for (int channel = 0; channel < channels.length; channel++) {
            values[channel] = channels[channel].getController(7);
        }

        return values;
    }

    /**
     * Mute and solo act on synthesizer channels, separately from the track-based muteTracks.
     */
    public void setMute(int channel, boolean value) {
        synth.getChannels()[channel].setMute(value);
    }

    public boolean getMute(int channel) {
        return synth.getChannels()[channel].getMute();
    }

    public void setSoloChannel(int channel, boolean value) {
        synth.getChannels()[channel].setSolo(value);
    }

    public void setNoSoloChannel() {
        for (MidiChannel midiChannel : synth.getChannels()) {
            midiChannel.setSolo(false);
        }
    }

    public boolean getSoloChannel(int channel) {
        return synth.getChannels()[channel].getSolo();
    }

    /**
     * Replaces the whole list; calling it with no arguments unmutes every track.
     */
    public void setMuteTracks(int...tracks) {
        muteTracks.clear();

        for (int track : tracks) {
            muteTracks.add(track);
        }
    }

    public void setTempoFactor(float value) {
        tickPlayer.setTempoFactor(value);

        for (MidiPlayerController controller : midiPlayerControllers) {
            controller.onMidiPlayerTempoFactor(value);
        }
    }

    public float getTempoFactor() {
        return tickPlayer.getTempoFactor();
    }

    /**
     * Stretches the tick length to the repeat tick, so playback does not end before the repeat
     * fires.
     */
    public void setRepeatTick(long repeatTick, long seekTick) {
        repeatMap.put(repeatTick, seekTick);

        if (tickPlayer.getTickLength() < repeatTick) {
            tickPlayer.setTickLength(repeatTick);
        }
    }

    /**
     * Besides the repeat, registers a skip from skipTick to repeatTick that is taken only after
     * the repeat has fired.
     */
    public void setRepeatTick(long repeatTick, long seekTick, long skipTick) {
        repeatMap.put(repeatTick, seekTick);
        skipMap.put(skipTick, repeatTick);

        if (tickPlayer.getTickLength() < repeatTick) {
            tickPlayer.setTickLength(repeatTick);
        }
    }

    public void setTempoInBPM(float tempoBPM) {
        tickPlayer.setTempoInBPM(tempoBPM);
    }

    public float getTempoInBPM() {
        return tickPlayer.getTempoInBPM();
    }

    public void setTempoCalibration(float calibration) {
        tickPlayer.setTempoCalibration(calibration);
    }

    public float getTempoCalibration() {
        return tickPlayer.getTempoCalibration();
    }

    /**
     * Counts every track except the first, e.g. 3 tracks give 2; gives 0 before any file is
     * loaded.
     */
    public int getBodyTrackSize() {
        return tracks == null ? 0 : tracks.length - 1;
    }

    /**
     * Negative ticks are ignored, which keeps -1 free to mean unset.
     */
    public void setLoopStartTick(long tick) {
        if (tick < 0) {
            return;
        }

        loopStartTick = tick;

        for (MidiPlayerController controller : midiPlayerControllers) {
            controller.onMidiPlayerSetLoopStart(tick);
        }
    }

    /**
     * Ignored until a loop start is set; the end is not checked against the start.
     */
    public void setLoopEndTick(long tick) {
        if (loopStartTick < 0) {
            return;
        }

        loopEndTick = tick;

        for (MidiPlayerController controller : midiPlayerControllers) {
            controller.onMidiPlayerSetLoopEnd(tick);
        }
    }

    public void loopExit() {
        loopStartTick = -1;
        loopEndTick = -1;

        for (MidiPlayerController controller : midiPlayerControllers) {
            controller.onMidiPlayerExitLoop();
        }
    }

    public int[] getStartTempo() {
        return startTempo;
    }

    public File getMidiFile() {
        return midiFile;
    }

    public void allNotesSoundControllersOff() {
        for (MidiChannel midiChannel : synth.getChannels()) {
            midiChannel.allNotesOff();
            midiChannel.allSoundOff();
            midiChannel.resetAllControllers();
        }
    }

    /**
     * Returns the event to send, or null to drop it. A program change has its program number
     * rewritten in place to the stored one for its channel, so the change stays on the shared
     * message. A note-on with velocity 0 acts as a note-off in MIDI and is never dropped.
     */
    private MidiEvent beforeMidiEventListener(MidiEvent midiEvent) {
        MidiMessage message = midiEvent.getMessage();

        if (message instanceof ShortMessage) {
            ShortMessage shortMessage = (ShortMessage) message;

            if ((shortMessage.getCommand()) == 0xC0) {
                try {
                    int channel = shortMessage.getChannel();
                    shortMessage.setMessage(0xC0, channel, programs[channel], 0);
                } catch (InvalidMidiDataException e) {
                    e.printStackTrace();
                }
            }

            if (shortMessage.getCommand() == 0x90) {
                if (shortMessage.getData2() != 0) {
                    int track = midiEvent.getTrack();

                    if (muteTracks.contains(track)) {
                        midiEvent = null;
                    }
                }
            }
        }

        return midiEvent;
    }

    /**
     * Queued to the main-thread handler with "what" 0, so listeners never run inside onTick.
     */
    private void fireEventListeners(MidiEvent midiEvent) {
        handler.obtainMessage(0, midiEvent).sendToTarget();
    }

    /**
     * Adding a listener that is already registered does nothing; the same holds for controllers
     * and runnables.
     */
    public void addOnMidiEventListener(OnMidiEventListener onMidiEventListener) {
        if (!onMidiEventListeners.contains(onMidiEventListener))
            onMidiEventListeners.add(onMidiEventListener);
    }

    public void addMidiPlayerController(MidiPlayerController midiPlayerController) {
        if (!midiPlayerControllers.contains(midiPlayerController))
            midiPlayerControllers.add(midiPlayerController);
    }

    public void addMidiPlayerRunnable(MidiPlayerRunnable midiPlayerRunnable) {
        if (!midiPlayerRunnables.contains(midiPlayerRunnable))
            midiPlayerRunnables.add(midiPlayerRunnable);
    }

    public void removeOnMidiEventListener(OnMidiEventListener onMidiEventListener) {
        if (onMidiEventListeners.contains(onMidiEventListener))
            onMidiEventListeners.remove(onMidiEventListener);
    }

    public void removeMidiPlayerController(MidiPlayerController midiPlayerController) {
        if (midiPlayerControllers.contains(midiPlayerController)) {
            midiPlayerControllers.remove(midiPlayerController);
        }
    }

    public void removeOnRunningListeners(MidiPlayerRunnable midiPlayerRunnable) {
        if (midiPlayerRunnables.contains(midiPlayerRunnable)) {
            midiPlayerRunnables.remove(midiPlayerRunnable);
        }
    }

    /**
     * Called on the main thread, once for each event at a played tick.
     */
    public static interface OnMidiEventListener {
        public void onMidiEvent(MidiMessage midiMessage, long tick);
    }

    public boolean loadSoundBank(String filePath) {
        return loadSoundBank(new File(filePath));
    }

    /**
     * An unreadable file logs the error and returns false.
     */
    public boolean loadSoundBank(File soundbank) {
        try {
            SF2Soundbank sf2Soundbank = new SF2Soundbank(soundbank);

            return loadSoundBank(sf2Soundbank);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Any loaded bank with the same name is unloaded first, so loading again replaces the bank
     * instead of adding a duplicate; the bank is recorded only if the synthesizer accepts it.
     */
    public boolean loadSoundBank(SF2Soundbank sf2Soundbank) {
        unloadSoundBank(sf2Soundbank);

        if (synth.loadAllInstruments(sf2Soundbank)) {
            sf2SoundbankLoaded.add(sf2Soundbank);

            return true;
        }

        return false;
    }

    public void unloadSoundBank(String filePath) {
        unloadSoundBank(new File(filePath));
    }

    /**
     * The file is parsed again only to get its name, which is what the matching in unloadSoundBank
     * compares.
     */
    public void unloadSoundBank(File soundbank) {
        try {
            SF2Soundbank sf2Soundbank = new SF2Soundbank(soundbank);
            unloadSoundBank(sf2Soundbank);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first loaded bank whose name matches; does nothing if none matches.
     */
    public void unloadSoundBank(SF2Soundbank sf2Soundbank) {
        Iterator<SF2Soundbank> iterator = sf2SoundbankLoaded.iterator();

        while (iterator.hasNext()) {
            SF2Soundbank _sf2Soundbank = iterator.next();

            if (_sf2Soundbank.getName().equals(sf2Soundbank.getName())) {
                synth.unloadAllInstruments(_sf2Soundbank);
                iterator.remove();
                break;
            }
        }
    }

    public void unloadAllSoundBank() {
        Iterator<SF2Soundbank> iterator = sf2SoundbankLoaded.iterator();

        while (iterator.hasNext()) {
            SF2Soundbank _sf2Soundbank = iterator.next();
            synth.unloadAllInstruments(_sf2Soundbank);
            iterator.remove();
        }
    }

    public Instrument[] getLoadedInstruments() {
        return synth.getLoadedInstruments();
    }

    /**
     * Matches on the program number alone, ignoring the bank, and returns the first match or null.
     */
    public Instrument getLoadedInstrument(int program) {
        Instrument [] instruments = synth.getLoadedInstruments();

        for (int i = 0; i < instruments.length; i++) {
            Instrument instrument = instruments[i];

            if (instruments[i].getPatch().getProgram() == program) {
                return instrument;
            }
        }

        return null;
    }

    /**
     * Sends eight ascending note-ons at velocity 100 on channel 0, 300 ms apart, from a new
     * thread. No note-offs are sent; after 1.5 s allSoundOff cuts all of them. If building a
     * message throws, only the messages built before it are played.
     */
    public void testGamut() {
        if (receive == null || synth == null || !synth.isOpen())
            return;

        List<ShortMessage> messages = new ArrayList<>();

        try {
            messages.add(new ShortMessage(ShortMessage.NOTE_ON, 0, 53, 100));
            messages.add(new ShortMessage(ShortMessage.NOTE_ON, 0, 55, 100));
            messages.add(new ShortMessage(ShortMessage.NOTE_ON, 0, 57, 100));
            messages.add(new ShortMessage(ShortMessage.NOTE_ON, 0, 58, 100));
            messages.add(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 100));
            messages.add(new ShortMessage(ShortMessage.NOTE_ON, 0, 62, 100));
            messages.add(new ShortMessage(ShortMessage.NOTE_ON, 0, 64, 100));
            messages.add(new ShortMessage(ShortMessage.NOTE_ON, 0, 65, 100));
        } catch (InvalidMidiDataException e) {
            e.printStackTrace();
        }

        new Thread(() -> {
            try {
                for (ShortMessage message : messages) {
                    receive.send(message, 0L);
                    Thread.sleep(300);
                }

                Thread.sleep(1500);
                synth.getChannels()[0].allSoundOff();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
