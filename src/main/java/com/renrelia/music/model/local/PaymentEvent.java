/*
 * Wraps one of three purchasable things, a Music, a SetMeal or a ChargeAmount, chosen by which
 * constructor is used.
 */
package com.renrelia.music.model.local;

import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.model.response.business.SetMeal;
import com.renrelia.music.model.response.pay.ChargeAmount;

public class PaymentEvent {

    /**
     * Only the field that matches the constructor is set and there are no setters, so the other
     * two stay null; a receiver tells the kind apart by which getter returns non-null.
     */
    private Music music;
    private SetMeal setMeal;
    private ChargeAmount chargeAmount;

    public PaymentEvent(Music music) {
        this.music = music;
    }

    public PaymentEvent(SetMeal setMeal) {
        this.setMeal = setMeal;
    }

    public PaymentEvent(ChargeAmount chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public SetMeal getSetMeal() {
        return setMeal;
    }

    public Music getMusic() {
        return music;
    }

    public ChargeAmount getChargeAmount() {
        return chargeAmount;
    }

}
