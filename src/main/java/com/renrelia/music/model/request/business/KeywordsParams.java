/*
 * Holds one search word for a keyword request, set through setWord; there is no getter.
 */
package com.renrelia.music.model.request.business;

import com.renrelia.music.model.request.RequestData;

public class KeywordsParams extends RequestData {
    private String word;                 // 搜索词

    public void setWord(String word) {
        this.word = word;
    }
}
