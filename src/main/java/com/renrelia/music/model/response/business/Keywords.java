/*
 * Holds one keyword from a response, exposed read-only.
 */
package com.renrelia.music.model.response.business;

public class Keywords {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
