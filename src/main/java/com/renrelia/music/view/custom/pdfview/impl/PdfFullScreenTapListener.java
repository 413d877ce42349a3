package com.renrelia.music.view.custom.pdfview.impl;

import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.renrelia.music.view.custom.PdfControllerTopBar;

/**
 * A tap on the PDF toggles the top bar between full screen and normal. The tap is left unconsumed.
 */
public class PdfFullScreenTapListener implements OnTapListener {

    private final PdfControllerTopBar topBar;

    public PdfFullScreenTapListener(PdfControllerTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        if (topBar.isFullScreen()) {
            topBar.onNormalScreen();
        } else {
            topBar.onFullScreen();
        }
        return false;
    }
}
