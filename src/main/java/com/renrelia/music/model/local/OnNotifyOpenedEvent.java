package com.renrelia.music.model.local;

import java.util.Map;

/**
 * Sticky hand-over of an opened notification's extras to MobPushNotifyOpenedActivity.
 */
public class OnNotifyOpenedEvent {

    private Map<String, String> params;

    public OnNotifyOpenedEvent(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
