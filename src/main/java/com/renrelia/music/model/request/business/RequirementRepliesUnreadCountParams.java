/*
 * Carries only the user id, for a request that counts that user's unread replies.
 */
package com.renrelia.music.model.request.business;

import com.renrelia.music.model.request.RequestData;

public class RequirementRepliesUnreadCountParams extends RequestData {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
