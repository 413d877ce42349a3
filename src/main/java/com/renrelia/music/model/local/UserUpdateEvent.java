package com.renrelia.music.model.local;

import com.renrelia.music.model.response.user.User;

/**
 * Posted after the user's profile was saved.
 */
public class UserUpdateEvent {

    private User user;

    public UserUpdateEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
