package com.renrelia.music.model.response.business;

/**
 * One title and value row of a music's details.
 */
public class MusicDetailItem {
    private String title;
    private String content;

    public MusicDetailItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
