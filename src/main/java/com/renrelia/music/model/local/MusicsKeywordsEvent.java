package com.renrelia.music.model.local;

/**
 * Sticky: the keyword of a music search.
 */
public class MusicsKeywordsEvent {

    private String keywords;

    public MusicsKeywordsEvent(String keyword) {
        this.keywords = keyword;
    }

    public String getKeywords() {
        return keywords;
    }
}
