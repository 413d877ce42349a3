package com.library.net.http.downloader;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * FileDownloader connection over OkHttp: FileDownloader sets the headers (Range included, for
 * resumed downloads), runs execute() and reads the body stream.
 */
public class FileDownloadOkHttp3Connection implements FileDownloadConnection {

    private final OkHttpClient client;

    private final Request.Builder requestBuilder;

    private Response response;

    public FileDownloadOkHttp3Connection(String url, OkHttpClient client) {
        this.client = client;
        this.requestBuilder = new Request.Builder().url(url);
    }

    @Override
    public void addHeader(String name, String value) {
        requestBuilder.addHeader(name, value);
    }

    /**
     * False: FileDownloader then asks for the resume offset through a Range header itself.
     */
    @Override
    public boolean dispatchAddResumeOffset(String etag, long offset) {
        return false;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        ResponseBody body = executedResponse().body();
        if (body == null) {
            throw new IOException("The response has no body");
        }
        return body.byteStream();
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        return requestBuilder.build().headers().toMultimap();
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        return response == null ? null : response.headers().toMultimap();
    }

    @Override
    public String getResponseHeaderField(String name) {
        return response == null ? null : response.header(name);
    }

    @Override
    public boolean setRequestMethod(String method) {
        requestBuilder.method(method, null);
        return true;
    }

    @Override
    public void execute() throws IOException {
        response = client.newCall(requestBuilder.build()).execute();
    }

    @Override
    public int getResponseCode() throws IOException {
        return executedResponse().code();
    }

    @Override
    public void ending() {
        if (response != null) {
            ResponseBody body = response.body();
            if (body != null) {
                body.close();
            }
            response = null;
        }
    }

    private Response executedResponse() throws IOException {
        if (response == null) {
            throw new IOException("execute() has not been called");
        }
        return response;
    }

    /**
     * Builds the OkHttp client once, from the given builder, and shares it among all
     * connections.
     */
    public static class Creator implements FileDownloadHelper.ConnectionCreator {

        private final OkHttpClient.Builder builder;

        private OkHttpClient client;

        public Creator(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        @Override
        public FileDownloadConnection create(String url) throws IOException {
            return new FileDownloadOkHttp3Connection(url, client());
        }

        private synchronized OkHttpClient client() {
            if (client == null) {
                client = builder != null ? builder.build() : new OkHttpClient();
            }
            return client;
        }
    }
}
