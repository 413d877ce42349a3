/*
 * Bundles the total and three per-category result counts of a search into one event object.
 */
package com.renrelia.music.model.local;

public class SearchResultCountEvent {

    /**
     * The counts are kept as strings and passed through with no parsing, so a caller that needs
     * numbers has to convert them and handle null or non-numeric text itself.
     */
    private String all;
    private String musicNum;
    private String anthologyNum;
    private String accountNum;

    public SearchResultCountEvent(String all, String musicNum, String anthologyNum, String accountNum) {
        this.all = all;
        this.musicNum = musicNum;
        this.anthologyNum = anthologyNum;
        this.accountNum = accountNum;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getMusicNum() {
        return musicNum;
    }

    public void setMusicNum(String musicNum) {
        this.musicNum = musicNum;
    }

    public String getAnthologyNum() {
        return anthologyNum;
    }

    public void setAnthologyNum(String anthologyNum) {
        this.anthologyNum = anthologyNum;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

}
