package com.renrelia.music.model.local;

import java.util.Map;

/**
 * A push message arrived; params are its extras.
 */
public class OnMobMessageReceivedEvent {

    private Map<String, String> params;

    public OnMobMessageReceivedEvent(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
