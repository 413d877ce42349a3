/*
 * Parameters for collecting or uncollecting one music for one user. The type string chooses the
 * action, and each of the three values is set through its own setter.
 */
package com.renrelia.music.model.request.business;

import com.renrelia.music.model.request.RequestData;

public class MusicCollectParams extends RequestData {
    private String type;                 // 1 收藏，2 取消收藏
    private String userId;
    private String musicId;

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }
}
