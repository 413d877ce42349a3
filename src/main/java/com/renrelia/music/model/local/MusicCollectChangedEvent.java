/*
 * Wraps the Music passed to the constructor and returns that same reference from getMusic, with no
 * copy.
 */
package com.renrelia.music.model.local;

import com.renrelia.music.model.response.business.Music;

/**
 * The music's collect (favorite) state changed.
 */
public class MusicCollectChangedEvent {

    private Music music;

    public MusicCollectChangedEvent(Music music) {
        this.music = music;
    }

    public Music getMusic() {
        return music;
    }
}
