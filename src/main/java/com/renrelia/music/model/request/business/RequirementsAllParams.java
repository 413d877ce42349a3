/*
 * Request parameters that can be paged through RequestData and carry an orderType string.
 * orderType starts at "0" and is replaced only through setOrderType.
 */
package com.renrelia.music.model.request.business;

import com.renrelia.music.model.request.RequestData;

public class RequirementsAllParams extends RequestData {
    private String orderType = "0"; //排序方式 0 时间倒序 1 时间正序

    public RequirementsAllParams(boolean needPage) {
        super(needPage);
    }

    public RequirementsAllParams(boolean needPage, int pageNum, int pageSize) {
        super(needPage, pageNum, pageSize);
    }

    public String getOrderType() {
        return orderType;
    }

    /**
     * No check is made, so values other than "0" and "1" are stored as given.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
