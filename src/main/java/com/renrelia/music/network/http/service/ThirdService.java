/*
 * Calls WeChat's public OAuth web API with GET requests whose arguments travel as query
 * parameters, and returns WeChat's own response shapes, not the app's ResponseData wrapper.
 */
package com.renrelia.music.network.http.service;

import com.renrelia.music.model.response.third.WechatAccessTokenResult;
import com.renrelia.music.model.response.third.WechatUserResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 第三方服务接口
 */
public interface ThirdService {
    /**
     * Takes the access token and open id that a wechatAccessToken result carries, so in WeChat's
     * OAuth flow it runs after that call.
     */
    @GET(APIS.THIRD.WECHAT_USER)
    Observable<WechatUserResult> weChatUser(
            @Query("access_token") String accessToken,
            @Query("openid") String openId
    );

    @GET(APIS.THIRD.WECHAT_ACCESS_TOKEN)
    Observable<WechatAccessTokenResult> wechatAccessToken(
            @Query("appid") String appId,
            @Query("secret") String secret,
            @Query("code") String code,
            @Query("grant_type") String grant_type
    );


}
