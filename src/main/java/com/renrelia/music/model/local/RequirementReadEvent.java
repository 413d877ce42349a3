/*
 * Carries a Requirement as the subject of a read event; the reference is stored, not copied, so
 * later changes to that object show through the getter.
 */
package com.renrelia.music.model.local;

import com.renrelia.music.model.response.business.Requirement;

public class RequirementReadEvent {

    private Requirement requirement;

    public RequirementReadEvent(Requirement requirement) {
        this.requirement = requirement;
    }

    public Requirement getRequirement() {
        return requirement;
    }

    public void setRequirement(Requirement requirement) {
        this.requirement = requirement;
    }

}
