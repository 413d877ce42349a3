/*
 * Carries one user id, the only value a token request sends.
 */
package com.renrelia.music.model.request.user;

import com.renrelia.music.model.request.RequestData;

public class TokenParams extends RequestData {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
