/*
 * Adds a list of Requirement records to whatever PageResult carries; records stays null until set.
 */
package com.renrelia.music.model.response.business;

import com.renrelia.music.model.response.PageResult;

import java.util.List;

public class RequirementsResult extends PageResult {
    private List<Requirement> records;

    public List<Requirement> getRecords() {
        return records;
    }

    public void setRecords(List<Requirement> records) {
        this.records = records;
    }
}
