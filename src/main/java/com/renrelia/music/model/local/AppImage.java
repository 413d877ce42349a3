/*
 * Holds a launch value and a HomeImage in one serializable object.
 */
package com.renrelia.music.model.local;

import com.renrelia.music.model.response.common.HomeImage;

import java.io.Serializable;

public class AppImage implements Serializable {

    private static final long serialVersionUID = -7292794867260153654L;

    private String launch;
    private HomeImage homeImage;

    public String getLaunch() {
        return launch;
    }

    public void setLaunch(String launch) {
        this.launch = launch;
    }

    /**
     * Creates an empty HomeImage on first access and keeps it, so callers never get null and edits
     * to the returned object stay in this instance; a null passed to setHomeImage is replaced on
     * the next get.
     */
    public HomeImage getHomeImage() {
        if (homeImage == null) {
            homeImage = new HomeImage();
        }
        return homeImage;
    }

    public void setHomeImage(HomeImage homeImage) {
        this.homeImage = homeImage;
    }

}
