package com.renrelia.music.model.local;

import com.renrelia.music.model.response.user.User;

/**
 * Posted after the account was deleted.
 */
public class LogoffEvent {

    private User user;

    public LogoffEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
