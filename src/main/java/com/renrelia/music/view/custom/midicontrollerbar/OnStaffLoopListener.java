/*
 * Host callback receiving the opposite of the player's loop state on click.
 */
package com.renrelia.music.view.custom.midicontrollerbar;

public interface OnStaffLoopListener {
    void onStaffLoopStatusChanged(boolean loop);
}
