/*
 * Adds four count strings and a nested MusicsResult page to whatever PageResult carries. The
 * counts are kept as strings, and no parsing or check happens here.
 */
package com.renrelia.music.model.response.business;

import com.renrelia.music.model.response.PageResult;

public class MusicsWithSizeResult extends PageResult {

    private String all;
    private String accountNum;
    private String musicNum;
    private String collectCount;
    /**
     * The field is named mmusicIPage, but its accessors are getMusicsResult and setMusicsResult,
     * so anything that maps by field name sees mmusicIPage.
     */
    private MusicsResult mmusicIPage;

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getMusicNum() {
        return musicNum;
    }

    public void setMusicNum(String musicNum) {
        this.musicNum = musicNum;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public MusicsResult getMusicsResult() {
        return mmusicIPage;
    }

    public void setMusicsResult(MusicsResult musicsResult) {
        this.mmusicIPage = musicsResult;
    }
}
