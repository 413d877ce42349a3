/*
 * Carries a folder name plus two integer settings, quality and features, as one request object;
 * the values are stored as given with no checks.
 */
package com.renrelia.music.model.local;

public class CameraActivityEvent {

    private String folder;
    /**
     * Both ints pass through unchanged; this class enforces no range for them.
     */
    private int quality;
    private int features;

    public CameraActivityEvent(String folder, int quality, int features) {
        this.folder = folder;
        this.quality = quality;
        this.features = features;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getFeatures() {
        return features;
    }

    public void setFeatures(int features) {
        this.features = features;
    }

}
