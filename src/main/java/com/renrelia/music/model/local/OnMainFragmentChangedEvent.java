package com.renrelia.music.model.local;

/**
 * Asks MainActivity to show the tab of the target fragment class.
 */
public class OnMainFragmentChangedEvent {

    private Class<?> target;

    public OnMainFragmentChangedEvent(Class<?> target) {
        this.target = target;
    }

    public Class<?> getTarget() {
        return target;
    }
}
