/*
 * Carries the id of one featured collection whose music is requested. It is the only value sent.
 */
package com.renrelia.music.model.request.business;

import com.renrelia.music.model.request.RequestData;

public class MusicsByAnthologyParams extends RequestData {
    private String collectionId;         // 精选（乐曲）id

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }
}
