package com.renrelia.music.model.local;

/**
 * Sticky: what IWebViewActivity shows. type 0: data is HTML; type 1: data is a URL.
 */
public class IWebViewEvent {

    private String title;
    private int type;
    private String data;

    public IWebViewEvent(String title, int type, String data) {
        this.title = title;
        this.type = type;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
