/*
 * Holds the image address for the launch screen, read-only.
 */
package com.renrelia.music.model.response.common;

public class LaunchImage {
    private String img;

    public String getImg() {
        return img;
    }
}
