/*
 * QQ user profile values: avatar address and nickname. The field names keep QQ's underscore keys.
 */
package com.renrelia.music.model.response.third;

public class QQUserResult {
    private String figureurl_qq;
    private String nickname;

    public String getFigureurl_qq() {
        return figureurl_qq;
    }

    public String getNickname() {
        return nickname;
    }
}
