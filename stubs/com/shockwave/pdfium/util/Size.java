/*
 * Stand-in for pdfium-android (com.shockwave.pdfium.util.Size): an integer width and height, as
 * the PDF viewer reads page and view sizes.
 */
package com.shockwave.pdfium.util;

public class Size {

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
