package com.renrelia.music.model.local;

import com.renrelia.music.model.response.business.Music;

/**
 * Sticky: the purchased music whose order OrderDetailActivity shows.
 */
public class OrderDetailEvent {

    private Music music;

    public OrderDetailEvent(Music music) {
        this.music = music;
    }

    public Music getMusic() {
        return music;
    }
}
