/*
 * Release info of an app build: version name, version code, update notes and the apk download URL.
 */
package com.renrelia.music.model.response.common;

public class Version {
    private String version;              // 版本名
    /**
     * Compare the code as a number, not as a string, since "10" sorts before "9" as text.
     */
    private String versionCode;          // 版本号
    private String updateDesc;
    private String url;                  // apk

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getUrl() {
        return url;
    }
}
