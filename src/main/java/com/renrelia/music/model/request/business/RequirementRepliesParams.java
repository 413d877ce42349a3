/*
 * Identifies one feedback by id so that its replies can be requested. Nothing else is sent.
 */
package com.renrelia.music.model.request.business;

import com.renrelia.music.model.request.RequestData;

public class RequirementRepliesParams extends RequestData {
    private String feedbackId;           // 反馈id

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }
}
