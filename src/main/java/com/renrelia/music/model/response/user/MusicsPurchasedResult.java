/*
 * Adds a list of Music records to the paging data inherited from PageResult. The list is stored
 * and returned as the same reference and stays null until it is set.
 */
package com.renrelia.music.model.response.user;

import com.renrelia.music.model.response.PageResult;
import com.renrelia.music.model.response.business.Music;

import java.util.List;

public class MusicsPurchasedResult extends PageResult {

    private List<Music> records;

    public List<Music> getRecords() {
        return records;
    }

    public void setRecords(List<Music> records) {
        this.records = records;
    }
}
