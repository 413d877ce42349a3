package com.renrelia.music.model.local;

import com.renrelia.music.model.response.business.Requirement;

import java.util.List;

/**
 * The list of requirements on screen after a load: the adapter's whole data.
 */
public class RequirementsChangedEvent {

    private List<Requirement> requirements;

    public RequirementsChangedEvent(List<Requirement> requirements) {
        this.requirements = requirements;
    }

    public List<Requirement> getRequirements() {
        return requirements;
    }
}
