/*
 * Builds a configured OkHttpClient and a Retrofit that uses it, and returns both together. Callers
 * set options on the nested Builder in any order, and build reads them all at once. It first
 * produces the OkHttp client from the SSL, cookie, timeout and interceptor settings. It then
 * builds the Retrofit from the base url, that client and the factories.
 */
package com.library.net.http.kernel;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 同时构建OkHttpClient与Retrofit
 */
public class RetrofitOkHttp {
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;

    /**
     * Only Builder.build creates instances, and the Retrofit held here sends its calls through the
     * client held alongside it.
     */
    private RetrofitOkHttp(OkHttpClient okHttpClient, Retrofit retrofit) {
        this.okHttpClient = okHttpClient;
        this.retrofit = retrofit;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Collects settings without validating them; nothing is applied until build.
     */
    public static class Builder {
        /**
         * Each timeout is paired with its own unit field. A timeout that is never set stays 0 with
         * a null unit and is passed to OkHttp as is.
         */
        private long connectTimeout;
        private long readTimeout;
        private long writeTimeout;
        private HostnameVerifier hostnameVerifier;
        /**
         * Used only when a hostname verifier is also set, and element 0 must be an
         * X509TrustManager.
         */
        private TrustManager[] trustManagers;
        private TimeUnit connectTimeUnit;
        private TimeUnit readTimeUnit;
        private TimeUnit writeTimeUnit;
        private CookieJar cookieJar;
        /**
         * Interceptors are added to the client in insertion order.
         */
        private List<Interceptor> interceptors = new ArrayList<>();

        private String baseUrl;
        /**
         * Kept in the order added, which is the order Retrofit consults converter factories in.
         */
        private List<Converter.Factory> converterFactories = new ArrayList<>();
        private List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

        /**
         * 配置cookieJar
         *
         * @param cookieJar
         * @return
         */
        public Builder cookieJar(CookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }


        /**
         * 连接等待时间
         *
         * @param timeout
         * @param unit
         * @return
         */
        public Builder connectTimeout(long timeout, TimeUnit unit) {
            this.connectTimeout = timeout;
            this.connectTimeUnit = unit;
            return this;
        }

        /**
         * 读取数据等待时间
         *
         * @param timeout
         * @param unit
         * @return
         */
        public Builder readTimeout(long timeout, TimeUnit unit) {
            this.readTimeout = timeout;
            this.readTimeUnit = unit;
            return this;
        }

        /**
         * 写入数据等待时间
         *
         * @param timeout
         * @param unit
         * @return
         */
        public Builder writeTimeout(long timeout, TimeUnit unit) {
            this.writeTimeout = timeout;
            this.writeTimeUnit = unit;
            return this;
        }

        /**
         * hostname验证
         *
         * @param hostnameVerifier
         * @return
         */
        public Builder hostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }


        /**
         * SSl机制
         *
         * @param trustManagers
         * @return
         */
        public Builder trustManager(TrustManager[] trustManagers) {
            // The array is stored by reference, not copied.
            this.trustManagers = trustManagers;
            return this;
        }

        /**
         * 添加一个拦截器
         *
         * @param interceptor
         * @return
         */
        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /**
         * 设置baseUrl
         *
         * @param baseUrl
         * @return
         */
        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }


        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        public RetrofitOkHttp build() {
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            // SSL is configured only when both trust managers and a verifier are given; otherwise
            // OkHttp keeps its default TLS settings.
            if (trustManagers != null && hostnameVerifier != null) {
                //https证书校验
                try {
                    final SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, trustManagers, new SecureRandom());
                    final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                    // If the first element is not an X509TrustManager, the cast throws before the
                    // verifier is set, and the catch below leaves the default SSL setup in place.
                    okHttpBuilder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
                    okHttpBuilder.hostnameVerifier(hostnameVerifier);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // cookieJar is passed even if it was never set, in which case it is null.
            okHttpBuilder.cookieJar(cookieJar);
            okHttpBuilder.connectTimeout(connectTimeout, connectTimeUnit);
            okHttpBuilder.readTimeout(readTimeout, readTimeUnit);
            okHttpBuilder.writeTimeout(writeTimeout, writeTimeUnit);
            for (Interceptor interceptor : interceptors) {
                okHttpBuilder.addInterceptor(interceptor);
            }

            // The client is built first because Retrofit needs it below.
            OkHttpClient okHttpClient = okHttpBuilder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // Retrofit rejects a null or malformed base url, so baseUrl must be set before build.
            retrofitBuilder.baseUrl(baseUrl);
            retrofitBuilder.client(okHttpClient);
            for (Converter.Factory converterFactory : converterFactories) {
                retrofitBuilder.addConverterFactory(converterFactory);
            }
            for (CallAdapter.Factory callAdapterFactory : callAdapterFactories) {
                retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
            }
            Retrofit retrofit = retrofitBuilder.build();
            // Returns the client together with the Retrofit that was built around it.
            return new RetrofitOkHttp(okHttpClient, retrofit);
        }
    }
}
