/*
 * Encrypts the bodies of requests that carry one before they are sent. The body text is
 * 3DES-encrypted, wrapped as {"json":"cipher"}, and the same cipher is also set as the json query
 * parameter. GET and DELETE requests and multipart bodies pass through untouched and unlogged,
 * while every other request is logged with its plain and cipher text. An encryption failure aborts
 * the call with an IOException.
 */
package com.renrelia.music.network.http.okhttp;

import com.library.common.encryption.DES3;
import com.library.common.utils.DateUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class HttpEncryptionInterceptorImpl implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Charset     charset   = Charset.forName("UTF-8");
        // The method is upper-cased and trimmed so the comparisons below match however it was
        // written.
        String      method    = request.method().toUpperCase().trim();
        HttpUrl     url       = request.url();
        // This is the URL without its original query string; it becomes the base of the rewritten
        // URL, so the old query parameters are dropped.
        String      requestUrl = url.scheme() + "://" + url.host() + ":" + url.port() + url.encodedPath();
        String      sourceRequest = null;
        String      cipherRequest = null;
        MediaType contentType = null;
        if (!method.equals("GET")&&!method.equals("DELETE")) {
            //post put method
            RequestBody   body        = request.body();
            if (body != null) {
                contentType = body.contentType();
                if (contentType != null) {
                    // The charset declared by the content type wins; UTF-8 is used when none is
                    // declared.
                    charset = contentType.charset(charset);
                    // Multipart bodies such as image uploads are sent as they are, because their
                    // parts can't be encrypted as one text.
                    if(contentType.type().toLowerCase().equals("multipart"))
                    {
                        //  key-value he image multipart request forward
                        return chain.proceed(request);
                    }
                }
                try {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    // The body is copied into a fresh buffer, so the original request body stays
                    // unconsumed.
                    String temp = buffer.buffer().readString(charset).trim();
                    sourceRequest = temp;
                    cipherRequest = DES3.encrypt3DES(sourceRequest, "YOUR_3DES_KEY", "YOUR_3DES_IV").trim();
                    RequestBody requestBodyNew = RequestBody.create(contentType, "{\"json\":\"" + cipherRequest + "\"}");
                    // A body {"a":1} is sent as {"json":"C"} to requestUrl?json=C, where C is its
                    // trimmed 3DES cipher text.
                    Request.Builder newrequest = request.newBuilder().url(requestUrl + "?json=" + cipherRequest);
                    // Only POST and PUT get the new body; other body-carrying methods keep their
                    // original body and only get the new URL.
                    if("POST".equals(method))
                    {
                        newrequest.post(requestBodyNew);
                    }
                    if("PUT".equals(method))
                    {
                        newrequest.put(requestBodyNew);
                    }
                    request = newrequest.build();
                }catch (Exception e){
                    Logger.i("加密异常:"+e.getMessage());
                    // Throwing IOException makes OkHttp fail the call instead of sending plain
                    // text.
                    throw new IOException("Request encryption failed", e);
                }
            }
            // A body-carrying request with a null body reaches this log with null content type,
            // cipher and plain text.
            String dateStr1= DateUtils.getCurDateStr("yyyy-MM-dd HH:mm:ss.SSS");
            String log = new StringBuilder().append("Request to ").append(requestUrl)
                    .append("\nMethod:")
                    .append(method)
                    .append("\nMillisecondTime: ")
                    .append(dateStr1)
                    .append("\nContent-Type:")
                    .append(contentType!=null?contentType.toString():null)
                    .append("\nCipher-Request:")
                    .append(cipherRequest)
                    .append("\nPlain-Request:")
                    .append(sourceRequest)
                    .append("\n")
                    .toString();
            Logger.i(log);
            return chain.proceed(request);
        }
        return chain.proceed(request);
    }
}
