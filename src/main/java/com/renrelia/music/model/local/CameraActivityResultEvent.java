/*
 * Repeats the folder, quality and features of a camera request and adds a result File and an
 * integer result type, so a receiver gets the outcome together with the request values.
 */
package com.renrelia.music.model.local;

import java.io.File;

public class CameraActivityResultEvent {

    private String folder;
    private int quality;
    private int features;
    /**
     * May be null; nothing here checks that the file exists.
     */
    private File result;
    /**
     * A plain int; this class enforces no range for it and gives it no meaning.
     */
    private int resultType;

    public CameraActivityResultEvent(String folder, int quality, int features, File result, int resultType) {
        this.folder = folder;
        this.quality = quality;
        this.features = features;
        this.result = result;
        this.resultType = resultType;
    }

    public File getResult() {
        return result;
    }

    public void setResult(File result) {
        this.result = result;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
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
