package com.renrelia.music.model.response.third;

/**
 * The parts of a third-party platform's exported account data that the app reads.
 */
public class ThirdExportData {
    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
