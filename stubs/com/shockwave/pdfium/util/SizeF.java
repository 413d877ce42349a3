/*
 * Stand-in for pdfium-android (com.shockwave.pdfium.util.SizeF): a float width and height, as the
 * PDF viewer scales page sizes.
 */
package com.shockwave.pdfium.util;

public class SizeF {

    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
