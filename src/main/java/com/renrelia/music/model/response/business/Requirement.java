/*
 * Response record of one requirement: its author's details, its latest platform reply, its
 * attachment URLs and its unread reply count. Every field except the count is read-only. The count
 * can be reset locally, which changes what isUnread reports without a new response.
 */
package com.renrelia.music.model.response.business;

import com.library.common.utils.NumberUtils;

/**
 * A requirement (feedback) and its latest platform reply.
 */
public class Requirement {
    private String id;
    private String content;
    private String createTime;
    private String nickName;
    private String phone;
    private String feedbackUserAvatar;
    private String replyContent;         // 最新平台回复
    private String attachment;           // URL，逗号分隔
    private String notReadNum;           // 未读回复数

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getFeedbackUserAvatar() {
        return feedbackUserAvatar;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getNotReadNum() {
        return notReadNum;
    }

    /**
     * Overwrites the count locally. Setting "0" makes isUnread return false until new data
     * replaces this object.
     */
    public void setNotReadNum(String notReadNum) {
        this.notReadNum = notReadNum;
    }

    /**
     * True while some reply is unread.
     */
    public boolean isUnread() {
        // Parses the count with NumberUtils.parseInt. For example, "3" gives 3 and so true, while
        // "0" gives false.
        return NumberUtils.parseInt(notReadNum) > 0;
    }
}
