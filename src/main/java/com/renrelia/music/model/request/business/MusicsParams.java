/*
 * Music search parameters: user, type code and keywords. The needPage flag is passed to the parent
 * constructor, which decides on paging.
 */
package com.renrelia.music.model.request.business;

import com.renrelia.music.model.request.RequestData;

/**
 * Paged music search.
 */
public class MusicsParams extends RequestData {
    private String userId;
    private String type;                 // 1 五线谱，2 音频，3 精选
    private String keywords;

    /**
     * Passes needPage straight to the RequestData constructor. No page number or size is set in
     * this class.
     */
    public MusicsParams(boolean needPage) {
        super(needPage);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
