/*
 * Carries the purchased ChargeAmount as a single event object; the value is stored as given and
 * the setter can replace it.
 */
package com.renrelia.music.model.local;

import com.renrelia.music.model.response.pay.ChargeAmount;

public class PurchasedChargeAmountEvent {

    private ChargeAmount chargeAmount;

    public PurchasedChargeAmountEvent(ChargeAmount chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public ChargeAmount getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(ChargeAmount chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

}
