package com.renrelia.music.model.local;

/**
 * Sticky: the keyword searched in the user's own music.
 */
public class MusicsMineKeywordsEvent {

    private String keywords;

    public MusicsMineKeywordsEvent(String keyword) {
        this.keywords = keyword;
    }

    public String getKeywords() {
        return keywords;
    }
}
