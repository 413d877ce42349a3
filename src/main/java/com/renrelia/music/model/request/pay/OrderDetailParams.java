/*
 * Identifies an order by the user and the music it covers, rather than by order id or number.
 */
package com.renrelia.music.model.request.pay;

import com.renrelia.music.model.request.RequestData;

public class OrderDetailParams extends RequestData {
    private String userId;
    private String musicId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }
}
