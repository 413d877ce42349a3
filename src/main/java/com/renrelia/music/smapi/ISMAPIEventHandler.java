package com.renrelia.music.smapi;

/**
 * Receives the request and response strings that ISMPayAPI.handleIntent reads from an intent.
 */
public interface ISMAPIEventHandler {

    /**
     * 从第三方sm返回回调
     *
     * @param resp
     */
    void onResp(String resp);

    /**
     * 启动第三方sm时回调
     *
     * @param req
     */
    void onReq(String req);

}
