package com.renrelia.music.model.local;

import com.renrelia.music.model.response.user.User;

/**
 * Posted after a user logs in; carries that user.
 */
public class LoginEvent {

    private User user;

    public LoginEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
