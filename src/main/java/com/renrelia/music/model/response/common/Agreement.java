/*
 * Holds one agreement's content as HTML, read-only, to be rendered rather than shown as text.
 */
package com.renrelia.music.model.response.common;

public class Agreement {
    private String content;              // HTML

    public String getContent() {
        return content;
    }
}
