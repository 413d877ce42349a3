/*
 * Carries a HomeImage as a signal that the home image should be refreshed, holding the value as
 * given, which may be null.
 */
package com.renrelia.music.model.local;

import com.renrelia.music.model.response.common.HomeImage;

public class HomeImageNeedRefreshEvent {

    private HomeImage homeImage;

    public HomeImageNeedRefreshEvent(HomeImage homeImage) {
        this.homeImage = homeImage;
    }

    public HomeImage getHomeImage() {
        return homeImage;
    }

    public void setHomeImage(HomeImage homeImage) {
        this.homeImage = homeImage;
    }

}
