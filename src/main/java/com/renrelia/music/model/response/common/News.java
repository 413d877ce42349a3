/*
 * Mutable holder for a page to open: url, title, read count and publish time. Each field has a
 * getter and a setter, so it can be filled field by field from different sources.
 */
package com.renrelia.music.model.response.common;

/**
 * A news page to open: built locally from ArtNews, Banner or HomeImage.
 */
public class News {
    private String url;
    private String title;
    /**
     * Banner and HomeImage have no read count or publish time, so a News built from them keeps
     * these two fields null unless they are set.
     */
    private String readNum;
    private String publishTime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
