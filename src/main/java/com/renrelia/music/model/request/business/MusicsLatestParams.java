/*
 * Request parameters that add a userId to RequestData's device and paging fields. Both
 * constructors only forward the paging choice to the base class, and userId stays null until
 * setUserId is called.
 */
package com.renrelia.music.model.request.business;

import com.renrelia.music.model.request.RequestData;

/**
 * 请求查询最新乐曲列表参数
 */
public class MusicsLatestParams extends RequestData {
    /**
     * 用户id on 需要
     */
    private String userId;
    public MusicsLatestParams(boolean needPage) {
        super(needPage);
    }

    /**
     * b is the needPage flag; with false, pageNum and pageSize are dropped by the base
     * constructor.
     */
    public MusicsLatestParams(boolean b, int pageNum, int pageSize) {
        super(b, pageNum, pageSize);

    }

    /**
     * 用户id on 需要
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
