/*
 * Carries a Requirement as the subject of a replies event, holding the same object reference that
 * was passed in.
 */
package com.renrelia.music.model.local;

import com.renrelia.music.model.response.business.Requirement;

public class RequirementRepliesEvent {

    private Requirement requirement;

    public RequirementRepliesEvent(Requirement requirement) {
        this.requirement = requirement;
    }

    public Requirement getRequirement() {
        return requirement;
    }

    public void setRequirement(Requirement requirement) {
        this.requirement = requirement;
    }

}
