/*
 * Pairs a platform name with an icon resource id in one serializable object.
 */
package com.renrelia.music.model.local;

import java.io.Serializable;

public class ThirdPlatform implements Serializable {

    private String platform;
    /**
     * A plain int resource id that the constructor stores unchecked.
     */
    private int iconRes;

    public ThirdPlatform(String platform, int iconRes) {
        this.platform = platform;
        this.iconRes = iconRes;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

}
