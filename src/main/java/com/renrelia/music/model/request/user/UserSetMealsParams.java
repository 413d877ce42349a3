/*
 * Lists a user's packages of one type. Here type is a free string with no codes defined.
 */
package com.renrelia.music.model.request.user;

import com.renrelia.music.model.request.RequestData;

public class UserSetMealsParams extends RequestData {
    private String userId;
    private String type;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
