/*
 * One platform reply to a requirement, with its text, attachment URLs and creation time, each
 * read-only.
 */
package com.renrelia.music.model.response.business;

public class RequirementReply {
    private String reply;
    private String replyAttachment;      // URL，逗号分隔
    private String createTime;

    public String getReply() {
        return reply;
    }

    public String getReplyAttachment() {
        return replyAttachment;
    }

    public String getCreateTime() {
        return createTime;
    }
}
