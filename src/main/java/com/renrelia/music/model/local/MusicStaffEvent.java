/*
 * Carries a music id together with a musicxml string as one event object.
 */
package com.renrelia.music.model.local;

public class MusicStaffEvent {

    /**
     * These fields are package-private, so classes in this package can read them without the
     * getters.
     */
    String id;
    String musicxml;

    public MusicStaffEvent(String id, String musicxml) {
        this.id = id;
        this.musicxml = musicxml;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMusicxml() {
        return musicxml;
    }

    public void setMusicxml(String musicxml) {
        this.musicxml = musicxml;
    }
}
