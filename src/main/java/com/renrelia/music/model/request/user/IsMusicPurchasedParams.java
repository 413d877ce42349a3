/*
 * Asks whether one user has bought one music. Both ids are strings, each set separately.
 */
package com.renrelia.music.model.request.user;

import com.renrelia.music.model.request.RequestData;

public class IsMusicPurchasedParams extends RequestData {
    private String userId;
    private String musicId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }
}
