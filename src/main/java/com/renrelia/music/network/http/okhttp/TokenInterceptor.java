/*
 * Attaches the stored access token to each request and retries once after refreshing it when the
 * server answers 401. The refresh is a blocking call through UserService that saves the new token
 * into the stored user before the retry reads it back.
 */
package com.renrelia.music.network.http.okhttp;

import android.content.Context;

import com.library.net.http.kernel.HttpServicePool;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.request.user.TokenParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.user.User;
import com.renrelia.music.network.http.service.UserService;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TokenInterceptor implements Interceptor {
    public static final String NAME_HEAD_TOKEN = "X-Access-Token";

    private final Context context;

    public TokenInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request(); // 获取原始的请求

        String oldUrl = originalRequest.url().toString();
        String token = GlobalConfig.getUser().getToken();
        // A missing token is sent as an empty header value rather than no header.
        String newToken = token == null ? "" : token;
        // 请求原始的接口
        Response originalResponse = chain.proceed(originalRequest.newBuilder().url(oldUrl)
                .addHeader(NAME_HEAD_TOKEN, newToken)
                .build()
        );
        ResponseBody responseBody = originalResponse.body();
        // string() consumes the body, so the response returned at the end needs a new body built
        // from this content.
        String content = responseBody.string();

        if (originalResponse.code() == 401) {
            // 刷新token
            ResponseData<String> responseData = token();
            // When the refresh fails, the 401 response is returned with its buffered body.
            if (responseData != null && responseData.isSuccess()) {
                // 重新请求原始的接口
                return chain.proceed(originalRequest.newBuilder()
                        .addHeader(NAME_HEAD_TOKEN, GlobalConfig.getUser().getToken())
                        .build()
                );
            }
        }

        // This rebuilds a readable body from the text read above, keeping the original content
        // type.
        return originalResponse.newBuilder()
                .body(ResponseBody.create(responseBody.contentType(), content))
                .build();
    }

    /**
     * 刷新token
     *
     * @return ResponseData<String>
     */
    private ResponseData<String> token() {
        UserService service = HttpServicePool.getInstance().findServiceByClass(UserService.class);
        TokenParams params = new TokenParams();
        params.setUserId(GlobalConfig.getUserId());
        // blockingSingle waits on the calling network thread until the refresh call completes.
        ResponseData<String> responseData = service.token(params).blockingSingle();
        // Only a successful refresh overwrites and saves the stored token; a failed one leaves the
        // old token in place.
        if (responseData != null && responseData.isSuccess()) {
            String token = responseData.getData();
            User user = GlobalConfig.getUser();
            user.setToken(token);
            GlobalConfig.saveUser(user);
        }

        return responseData;
    }

}
