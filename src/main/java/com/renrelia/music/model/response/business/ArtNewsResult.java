/*
 * Adds a list of ArtNews records to whatever PageResult carries; records stays null until set.
 */
package com.renrelia.music.model.response.business;

import com.renrelia.music.model.response.PageResult;
import com.renrelia.music.model.response.common.ArtNews;

import java.util.List;

public class ArtNewsResult extends PageResult {
    private List<ArtNews> records;

    public List<ArtNews> getRecords() {
        return records;
    }

    public void setRecords(List<ArtNews> records) {
        this.records = records;
    }
}
