/*
 * Body for submitting one requirement or feedback: contact phone and nickname, the text, the
 * attachment URLs, and the id of the user giving it.
 */
package com.renrelia.music.model.request.business;

import com.renrelia.music.model.request.RequestData;

public class RequirementParams extends RequestData {
    private String phone;
    private String nickName;
    private String content;
    private String attachment;           // 附件（URL，逗号分隔）
    private String feedbackUserId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Expects the whole comma-separated list in one string, not one URL per call. Each call
     * replaces the previous value.
     */
    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setFeedbackUserId(String feedbackUserId) {
        this.feedbackUserId = feedbackUserId;
    }
}
