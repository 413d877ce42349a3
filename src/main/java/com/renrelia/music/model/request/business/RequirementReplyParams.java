/*
 * Holds a reply to a feedback entry: its feedbackId, an attachment and the reply text, sent
 * alongside RequestData's device fields. No constructor is declared, so the inherited no-arg
 * constructor applies and pageNo and pageSize stay null.
 */
package com.renrelia.music.model.request.business;

import com.renrelia.music.model.request.RequestData;

public class RequirementReplyParams extends RequestData {
    private String feedbackId;//反馈id
    private String replyAttachment;//回复相关内容（URL）
    private String replyContent;//回复内容

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getReplyAttachment() {
        return replyAttachment;
    }

    public void setReplyAttachment(String replyAttachment) {
        this.replyAttachment = replyAttachment;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
