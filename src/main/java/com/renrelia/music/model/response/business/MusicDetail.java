/*
 * Read-only detail record of a music: title, credits, musical attributes, publishing data, product
 * id, file facts and an HTML description. Every field is a String that has only a getter, so
 * values arrive through deserialization and never through setters. Java serialization covers every
 * field, because none is transient.
 */
package com.renrelia.music.model.response.business;

import java.io.Serializable;

/**
 * Details of a Music. Serializable because Music is stored with Java serialization.
 */
public class MusicDetail implements Serializable {
    /**
     * Fixed at 1 so that stored objects still read back after compatible field changes. Changing
     * it makes objects stored earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String composer;
    private String lyricist;
    private String arranger;
    private String language;
    private String toneMark;
    private String instrument;
    private String genre;
    private String date;
    private String difficulty;
    private String copyright;
    private String publisher;
    private String productId;
    private String duration;
    private String fileType;
    /**
     * Pages and duration are kept as text; parse them before doing any arithmetic.
     */
    private String pages;
    private String musicNotation;
    private String detailInfo;           // HTML

    public String getTitle() {
        return title;
    }

    public String getComposer() {
        return composer;
    }

    public String getLyricist() {
        return lyricist;
    }

    public String getArranger() {
        return arranger;
    }

    public String getLanguage() {
        return language;
    }

    public String getToneMark() {
        return toneMark;
    }

    public String getInstrument() {
        return instrument;
    }

    public String getGenre() {
        return genre;
    }

    public String getDate() {
        return date;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getProductId() {
        return productId;
    }

    public String getDuration() {
        return duration;
    }

    public String getFileType() {
        return fileType;
    }

    public String getPages() {
        return pages;
    }

    public String getMusicNotation() {
        return musicNotation;
    }

    /**
     * Returns the markup unchanged, so it must be rendered as HTML rather than shown as plain
     * text.
     */
    public String getDetailInfo() {
        return detailInfo;
    }
}
