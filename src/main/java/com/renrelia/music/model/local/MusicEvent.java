/*
 * Pairs a Music item with a force flag as one event object.
 */
package com.renrelia.music.model.local;

import com.renrelia.music.model.response.business.Music;

public class MusicEvent {

    private Music music;
    /**
     * Stays false unless the two-argument constructor or setForce sets it, so the one-argument
     * constructor always yields a non-forced event.
     */
    private boolean force;

    public MusicEvent(Music music) {
        this.music = music;
    }

    public MusicEvent(Music music, boolean force) {
        this.music = music;
        this.force = force;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

}
