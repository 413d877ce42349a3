/*
 * Adds a list of Music records to whatever PageResult carries; records stays null until set.
 */
package com.renrelia.music.model.response.business;

import com.renrelia.music.model.response.PageResult;

import java.util.List;

public class MusicsResult extends PageResult {
    private List<Music> records;

    public List<Music> getRecords() {
        return records;
    }

    public void setRecords(List<Music> records) {
        this.records = records;
    }
}
