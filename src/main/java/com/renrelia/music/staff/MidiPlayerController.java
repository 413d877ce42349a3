/*
 * Callbacks that MidiPlayer calls directly on each registered controller after a file loads, on
 * transport changes, on tempo factor changes and on loop changes.
 */
package com.renrelia.music.staff;

public interface MidiPlayerController {
    public void onMidiPlayerDataLoaded(MidiPlayer midiPlayer);
    public void onMidiPlayerStart();
    public void onMidiPlayerResume();
    public void onMidiPlayerPause();
    public void onMidiPlayerSeek(long tick);
    public void onMidiPlayerStop();
    public void onMidiPlayerTempoFactor(float value);
    public void onMidiPlayerSetLoopStart(long tick);
    public void onMidiPlayerSetLoopEnd(long tick);
    public void onMidiPlayerExitLoop();
}
