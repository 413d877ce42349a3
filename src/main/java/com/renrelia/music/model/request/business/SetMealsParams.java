/*
 * Asks for packages of one type only. The type is a string code, not a number.
 */
package com.renrelia.music.model.request.business;

import com.renrelia.music.model.request.RequestData;

public class SetMealsParams extends RequestData {
    private String type;                 // 1 乐谱下载，2 伴奏下载

    public void setType(String type) {
        this.type = type;
    }
}
