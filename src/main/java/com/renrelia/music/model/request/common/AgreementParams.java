/*
 * Selects one agreement by its type code. The code is kept as a string.
 */
package com.renrelia.music.model.request.common;

import com.renrelia.music.model.request.RequestData;

public class AgreementParams extends RequestData {
    private String type;                 // 协议类型

    public void setType(String type) {
        this.type = type;
    }
}
