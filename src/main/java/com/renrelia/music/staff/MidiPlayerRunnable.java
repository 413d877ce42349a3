/*
 * Receives each tick MidiPlayer plays, before that tick's events are sent.
 */
package com.renrelia.music.staff;

public interface MidiPlayerRunnable {
    public void onRunning(long tick);
}
