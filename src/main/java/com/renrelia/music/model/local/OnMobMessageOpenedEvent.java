package com.renrelia.music.model.local;

import java.util.Map;

/**
 * A push notification was opened; params are its extras.
 */
public class OnMobMessageOpenedEvent {

    private Map<String, String> params;

    public OnMobMessageOpenedEvent(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
