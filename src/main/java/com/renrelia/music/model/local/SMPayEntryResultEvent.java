/*
 * Holds one SMPayResp result as a serializable object.
 */
package com.renrelia.music.model.local;

import com.renrelia.music.model.response.pay.SMPayResp;

import java.io.Serializable;

public class SMPayEntryResultEvent implements Serializable {

    /**
     * No constructor sets it, so getPayResult returns null until setPayResult is called.
     */
    private SMPayResp SMPayResp;


    public SMPayResp getPayResult() {
        return SMPayResp;
    }

    public void setPayResult(SMPayResp SMPayResp) {
        this.SMPayResp = SMPayResp;
    }
}
