/*
 * Adds an artInfoId to RequestData; with no constructor declared, the inherited no-arg one leaves
 * paging off.
 */
package com.renrelia.music.model.request.business;

import com.renrelia.music.model.request.RequestData;

public class ArtNewsReadParams extends RequestData {
    private String artInfoId;

    public String getArtInfoId() {
        return artInfoId;
    }

    public void setArtInfoId(String artInfoId) {
        this.artInfoId = artInfoId;
    }
}
