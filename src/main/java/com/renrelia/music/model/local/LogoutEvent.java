package com.renrelia.music.model.local;

import com.renrelia.music.model.response.user.User;

/**
 * Posted after logging out; carries the user getUser gives then.
 */
public class LogoutEvent {

    private User user;

    public LogoutEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
