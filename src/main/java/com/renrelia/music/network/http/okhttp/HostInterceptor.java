/*
 * Sends every outgoing request to one fixed host, keeping the rest of the URL.
 */
package com.renrelia.music.network.http.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //1、获取老的url
        String oldUrl = request.url().toString();
        //2、获取老的Host
        String oldHost = request.url().host();
        //3、替换 URL 中的 Host
        String newUrl = oldUrl.replace(oldHost, "api.example");
        Request newRequest = request.newBuilder().url(newUrl).build();
        return chain.proceed(newRequest);
    }
}
