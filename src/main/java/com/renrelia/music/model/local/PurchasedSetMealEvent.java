/*
 * Carries a purchased SetMeal as one event object, holding it as given, with a setter to replace
 * it.
 */
package com.renrelia.music.model.local;

import com.renrelia.music.model.response.business.SetMeal;

public class PurchasedSetMealEvent {

    private SetMeal setMeal;

    public PurchasedSetMealEvent(SetMeal setMeal) {
        this.setMeal = setMeal;
    }

    public SetMeal getSetMeal() {
        return setMeal;
    }

    public void setSetMeal(SetMeal setMeal) {
        this.setMeal = setMeal;
    }

}
