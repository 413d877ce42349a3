/*
 * Filters a user's purchased music by type and keywords. The needPage flag goes to RequestData,
 * and unlike the expiring-soon request, no constructor takes page values.
 */
package com.renrelia.music.model.request.user;

import com.renrelia.music.model.request.RequestData;

/**
 * Paged request for purchased music.
 */
public class MusicsPurchasedParams extends RequestData {
    private String userId;
    private String type;
    private String keywords;

    public MusicsPurchasedParams(boolean needPage) {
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
