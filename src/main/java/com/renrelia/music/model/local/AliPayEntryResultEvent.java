/*
 * Wraps one AliPayTradeAppPayResponse as a serializable object that can be passed around whole; it
 * has no logic beyond the constructor and the accessors.
 */
package com.renrelia.music.model.local;

import com.renrelia.music.model.response.third.AliPayTradeAppPayResponse;

import java.io.Serializable;

public class AliPayEntryResultEvent implements Serializable {

    /**
     * Set by the constructor and replaceable through the setter; it is null if null was passed in.
     */
    private AliPayTradeAppPayResponse aliPayTradeAppPayResponse;

    public AliPayEntryResultEvent(AliPayTradeAppPayResponse aliPayTradeAppPayResponse) {
        this.aliPayTradeAppPayResponse = aliPayTradeAppPayResponse;
    }

    public AliPayTradeAppPayResponse getAliPayTradeAppPayResponse() {
        return aliPayTradeAppPayResponse;
    }

    public void setAliPayTradeAppPayResponse(AliPayTradeAppPayResponse aliPayTradeAppPayResponse) {
        this.aliPayTradeAppPayResponse = aliPayTradeAppPayResponse;
    }

}
