/*
 * Builds one guest user with id and token "guest" on the first request, then returns that same
 * static instance each time after.
 */
package com.renrelia.music.application;

import com.renrelia.music.model.response.user.User;

public class GuestLoaderImpl implements GlobalConfig.GuestLoader{

    private static User guest;

    @Override
    public User loadGuest() {
        if (guest == null) {
            guest = new User();
            guest.setId("guest");
            guest.setNickname("游客");
            guest.setToken("guest");
        }
        return guest;
    }

}
