/*
 * Logs in with a third-party account, named by its source platform and the id that platform gives
 * it.
 */
package com.renrelia.music.model.request.user;

import com.renrelia.music.model.request.RequestData;

public class LoginThirdParams extends RequestData {
    private String source;               // wechat / qq
    private String thirdId;

    public void setSource(String source) {
        this.source = source;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }
}
