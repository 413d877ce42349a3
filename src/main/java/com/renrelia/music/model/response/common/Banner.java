/*
 * A banner with an id, an image, a link address and a title, all read-only.
 */
package com.renrelia.music.model.response.common;

public class Banner {
    private String id;
    private String img;
    private String linkAddr;
    private String title;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLinkAddr() {
        return linkAddr;
    }

    public String getTitle() {
        return title;
    }
}
