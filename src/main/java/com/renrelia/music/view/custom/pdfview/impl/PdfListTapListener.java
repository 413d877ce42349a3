package com.renrelia.music.view.custom.pdfview.impl;

import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.renrelia.music.view.custom.pdfview.IPDFView;

/**
 * A tap on the horizontal thumbnail strip shows the tapped page in the main view. The tap is left
 * unconsumed.
 */
public class PdfListTapListener implements OnTapListener {

    private final IPDFView mainView;
    private final IPDFView listView;

    public PdfListTapListener(IPDFView mainView, IPDFView listView) {
        this.mainView = mainView;
        this.listView = listView;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        // The strip's x offset is 0 or negative, so its negation is how far it has scrolled; the
        // tapped point's distance from the document start, as a share of the document length,
        // gives the page.
        float xAll = -listView.getCurrentXOffset() + e.getX();
        float xPositionOffset = xAll / listView.getDocLen();
        int newPage = listView.getPageAtPositionOffset(xPositionOffset);
        mainView.jumpTo(newPage, true);
        return false;
    }
}
