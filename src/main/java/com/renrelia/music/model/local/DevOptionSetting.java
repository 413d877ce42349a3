/*
 * Holds two developer switches, one for logging and one for a dev mode, as a serializable settings
 * object.
 */
package com.renrelia.music.model.local;

import java.io.Serializable;

public class DevOptionSetting implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as field
     * changes stay compatible.
     */
    private static final long serialVersionUID = 4477141463807072176L;

    /**
     * Both switches start off until a setter turns them on.
     */
    private boolean loggerEnable = false;
    private boolean devModeEnable = false;

    public boolean isLoggerEnable() {
        return loggerEnable;
    }

    public void setLoggerEnable(boolean loggerEnable) {
        this.loggerEnable = loggerEnable;
    }

    public boolean isDevModeEnable() {
        return devModeEnable;
    }

    public void setDevModeEnable(boolean devModeEnable) {
        this.devModeEnable = devModeEnable;
    }

}
