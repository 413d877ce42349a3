/*
 * Holds the Music given to the constructor and hands back that same reference from getMusic.
 */
package com.renrelia.music.model.local;

import com.renrelia.music.model.response.business.Music;

/**
 * The music's purchase state changed.
 */
public class MusicPurchaseChangedEvent {

    private Music music;

    public MusicPurchaseChangedEvent(Music music) {
        this.music = music;
    }

    public Music getMusic() {
        return music;
    }
}
