/*
 * Declares one callback that receives the tap event for a link in a PDF view.
 */
package com.renrelia.music.view.custom.pdfview.link;

import com.github.barteksc.pdfviewer.model.LinkTapEvent;

/**
 * Implementors handle click events
 */
public interface LinkHandler {
    void handleLinkEvent(LinkTapEvent event);
}
