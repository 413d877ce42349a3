/*
 * Host callback for the top bar's full-screen button click.
 */
package com.renrelia.music.view.custom.midicontrollerbar;

public interface OnFullScreenListener {
    void onFullScreen();
}
