package com.renrelia.music.model.local;

/**
 * A reply to a requirement arrived by push; unReadCount is the pushed text.
 */
public class RequirementReplyEvent {

    private String unReadCount;

    public RequirementReplyEvent(String unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getUnReadCount() {
        return unReadCount;
    }
}
