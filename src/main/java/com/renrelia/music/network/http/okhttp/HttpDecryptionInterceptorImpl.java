/*
 * Decrypts the data field of successful JSON responses before they reach the converter. The
 * encrypted envelope is parsed into ResponseData, its cipher string is 3DES-decrypted and
 * re-parsed as generic JSON, and the whole envelope is re-serialized as the new body. Both forms
 * are then logged.
 */
package com.renrelia.music.network.http.okhttp;

import com.library.common.encryption.DES3;
import com.library.common.utils.DateUtils;
import com.orhanobut.logger.Logger;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.network.gson.IGson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class HttpDecryptionInterceptorImpl implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Decryption happens after the server answers; unsuccessful responses skip it and are
        // logged with null cipher and plain text.
        Response response = chain.proceed(request);
        HttpUrl url = request.url();
        String requestUrl = url.scheme() + "://" + url.host() + ":" + url.port() + url.encodedPath();
        String sourceResponse = null;
        String dencryptionResponse = null;
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                try {
                    BufferedSource source = responseBody.source();
                    // Long.MAX_VALUE forces the whole body into the buffer so it can be read as
                    // one string.
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(charset);
                    }
                    // Reading a clone leaves the original buffer intact, so the untouched response
                    // can still be returned if a later step throws.
                    sourceResponse = buffer.clone().readString(charset);
                    ResponseData responseData = IGson.getInstance().toModel(sourceResponse, ResponseData.class);
                    // The data field has to hold a cipher string here; any other shape makes the
                    // cast or the decryption throw.
                    dencryptionResponse = DES3.decrypt3DES((String) responseData.getData(), "YOUR_3DES_KEY", "YOUR_3DES_IV");
                    responseData.setData(IGson.getInstance().toModel(dencryptionResponse, Object.class));
                    dencryptionResponse = IGson.getInstance().toJsonString(responseData);
                    ResponseBody responseBodyNew = ResponseBody.create(contentType, dencryptionResponse);
                    // The replacement body keeps the original content type.
                    response = response.newBuilder().body(responseBodyNew).build();
                } catch (Exception e) {
                    // Any failure is only logged, and the original encrypted response passes
                    // through unchanged.
                    Logger.i("解密异常:" + e.getMessage());
                }
            }
        }
        String dateStr2 = DateUtils.getCurDateStr("yyyy-MM-dd HH:mm:ss.SSS");
        Logger.i(String.format(Locale.getDefault(),
                "Received response for %s %n%sMillisecondTime: %s\nCipher-Response: %s\nPlain-Response: %s",
                requestUrl, response.headers(), dateStr2, sourceResponse, dencryptionResponse));
        return response;
    }
}
