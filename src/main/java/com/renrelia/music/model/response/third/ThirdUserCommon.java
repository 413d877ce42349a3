/*
 * Puts a third-party account into one shape: source, id, avatar and nickname. newInstance fills
 * all four fields at once, and afterwards only thirdId can change. Java serialization writes all
 * four, so the object can travel inside a serializable event.
 */
package com.renrelia.music.model.response.third;

import java.io.Serializable;

/**
 * A third-party account in one shape for every platform. Serializable because
 * ThirdBindResultEvent holds it.
 */
public class ThirdUserCommon implements Serializable {
    /**
     * Fixed at 1; changing it makes objects serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String source;               // wechat / qq
    private String thirdId;
    private String avatar;
    private String nickname;

    /**
     * Sets all four fields in one call through the default constructor. No argument is checked, so
     * any of them may be null.
     */
    public static ThirdUserCommon newInstance(String source, String thirdId, String avatar, String nickname) {
        ThirdUserCommon common = new ThirdUserCommon();
        common.source = source;
        common.thirdId = thirdId;
        common.avatar = avatar;
        common.nickname = nickname;
        return common;
    }

    public String getSource() {
        return source;
    }

    public String getThirdId() {
        return thirdId;
    }

    /**
     * The only setter: thirdId may be replaced after creation, while source, avatar and nickname
     * stay as newInstance set them.
     */
    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
