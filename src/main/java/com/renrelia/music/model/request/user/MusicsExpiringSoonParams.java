/*
 * Filters a user's soon-expiring purchases by type and keywords. Of these request classes, only
 * this one can also pass an explicit page number and page size.
 */
package com.renrelia.music.model.request.user;

import com.renrelia.music.model.request.RequestData;

/**
 * Paged request for purchased music that expires soon.
 */
public class MusicsExpiringSoonParams extends RequestData {
    private String userId;
    private String type;
    private String keywords;

    /**
     * Passes only needPage and leaves the page values to RequestData.
     */
    public MusicsExpiringSoonParams(boolean needPage) {
        super(needPage);
    }

    /**
     * Hands pageNum and pageSize to RequestData as given; this class checks no bounds.
     */
    public MusicsExpiringSoonParams(boolean needPage, int pageNum, int pageSize) {
        super(needPage, pageNum, pageSize);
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
