/*
 * Request parameters that can be paged through RequestData and add an optional recommend string.
 */
package com.renrelia.music.model.request.business;

import com.renrelia.music.model.request.RequestData;

public class ArtNewsParams extends RequestData {
    /**
     * Stays null until setRecommend is called; any string is accepted.
     */
    private String recommend;

    public ArtNewsParams(boolean needPage) {
        super(needPage);
    }

    public ArtNewsParams(boolean needPage, int pageNum, int pageSize) {
        super(needPage, pageNum, pageSize);
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
}
