/*
 * An art news item for lists: id, title, brief introduction, image, read count, publish time and
 * type. Only the read count can be changed after parsing.
 */
package com.renrelia.music.model.response.common;

public class ArtNews {
    private String id;
    private String title;
    private String briefIntroduction;
    private String img;
    private String lookNum;              // 阅读数
    private String publishTime;
    private String type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public String getImg() {
        return img;
    }

    public String getLookNum() {
        return lookNum;
    }

    /**
     * Replaces the read count in place, for example from "10" to "11", so a list can show a new
     * figure without fetching again.
     */
    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getType() {
        return type;
    }
}
