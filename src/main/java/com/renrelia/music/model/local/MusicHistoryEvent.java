package com.renrelia.music.model.local;

import com.renrelia.music.model.response.business.Music;

/**
 * The music was opened and belongs in the play history.
 */
public class MusicHistoryEvent {

    private Music music;

    public MusicHistoryEvent(Music music) {
        this.music = music;
    }

    public Music getMusic() {
        return music;
    }
}
