/*
 * Stand-in for pdfium-android (com.shockwave.pdfium.PdfDocument): an open document as PdfiumCore
 * hands it to the PDF viewer. It keeps the page sizes read by pdfbox and the file descriptor the
 * viewer opened, which closeDocument closes.
 */
package com.shockwave.pdfium;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

public class PdfDocument {

    /**
     * Page sizes in PDF points (1/72 inch), already turned by the page rotation.
     */
    final float[] pageWidths;
    final float[] pageHeights;
    ParcelFileDescriptor parcelFileDescriptor;

    PdfDocument(float[] pageWidths, float[] pageHeights, ParcelFileDescriptor parcelFileDescriptor) {
        this.pageWidths = pageWidths;
        this.pageHeights = pageHeights;
        this.parcelFileDescriptor = parcelFileDescriptor;
    }

    /**
     * Document information; this stand-in reads none, so it stays empty.
     */
    public static class Meta {
    }

    /**
     * An outline entry; this stand-in reads no outline.
     */
    public static class Bookmark {
    }

    /**
     * A link on a page: its area in page coordinates and either a target page or a URI.
     */
    public static class Link {

        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
