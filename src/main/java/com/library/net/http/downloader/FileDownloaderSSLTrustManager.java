/*
 * Produces an OkHttp client builder for download connections. It sets one timeout for connect,
 * read and write, and checks TLS with the platform's default trust manager and hostname verifier.
 * Both are looked up once, when the class loads, and reused by every sslBuilder call.
 */
package com.library.net.http.downloader;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 文件下载相关https设置
 */

public class FileDownloaderSSLTrustManager {
    /**
     * 系统默认的证书校验
     */
    private static X509TrustManager x509TrustManager = defaultTrustManager();
    /**
     * 系统默认的hostname校验
     */
    private static HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Initialising the factory with a null KeyStore loads the system's default trust store. The
     * first X509TrustManager found is returned, or null if there is none or the lookup fails.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Build the OkHttpClient. If necessary, set up SSL configure.
     *
     * @return
     */
    public static OkHttpClient.Builder sslBuilder(long mTimeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            // Timeouts are set before the SSL steps, so they remain on the builder even if the SSL
            // setup below throws.
            builder.readTimeout(mTimeout, TimeUnit.SECONDS) //读取超时
                    .writeTimeout(mTimeout, TimeUnit.SECONDS) //写入超时
                    .connectTimeout(mTimeout, TimeUnit.SECONDS); // 连接超时

            final TrustManager[] trustManagers = new TrustManager[]{x509TrustManager};
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // The socket factory and OkHttp are given the same trust manager, so both check
            // certificates the same way.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            builder.hostnameVerifier(hostnameVerifier);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any failure, including a null default trust manager, is only printed. The builder is
            // still returned with its timeouts and OkHttp's own SSL defaults.
            e.printStackTrace();
        }
        return builder;
    }
}
