/*
 * Holds one tip's text content, read-only.
 */
package com.renrelia.music.model.response.common;

public class Tip {
    private String content;

    public String getContent() {
        return content;
    }
}
