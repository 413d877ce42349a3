package com.renrelia.music.model.request.business;

import com.renrelia.music.model.request.RequestData;

/**
 * Paged request for the user's collected music, filtered by one keyword.
 */
public class MusicsCollectedParams extends RequestData {
    private String userId;
    private String keyword;

    public MusicsCollectedParams(boolean needPage) {
        super(needPage);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
