/*
 * Carries a ThirdUserCommon as one serializable event object.
 */
package com.renrelia.music.model.local;

import com.renrelia.music.model.response.third.ThirdUserCommon;

import java.io.Serializable;

public class ThirdBindResultEvent implements Serializable {


    private ThirdUserCommon thirdUserCommon;


    public ThirdBindResultEvent(ThirdUserCommon thirdUserCommon) {
        this.thirdUserCommon = thirdUserCommon;
    }

    /**
     * The accessors are named getThirdCommon and setThirdCommon rather than after the field, so
     * these are the names to use when reading or replacing the value.
     */
    public ThirdUserCommon getThirdCommon() {
        return thirdUserCommon;
    }

    public void setThirdCommon(ThirdUserCommon thirdUserCommon) {
        this.thirdUserCommon = thirdUserCommon;
    }
}
