package com.renrelia.music.model.response.common;

import java.io.Serializable;

/**
 * Serializable because AppImage holds it and is stored with Java serialization.
 */
public class HomeImage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String img;
    private String detailButton;         // 1 显示详情按钮
    private String linkAddr;
    private String remark;

    public String getImg() {
        return img;
    }

    public String getDetailButton() {
        return detailButton;
    }

    public String getLinkAddr() {
        return linkAddr;
    }

    public String getRemark() {
        return remark;
    }
}
