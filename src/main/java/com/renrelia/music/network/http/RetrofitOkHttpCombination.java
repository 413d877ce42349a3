/*
 * Builds one shared Retrofit and OkHttp client pair inside a lazily created singleton. The pair is
 * wired with the platform trust store, default hostname checking, a cookie jar, 8-second timeouts,
 * the token interceptor, a body-level logging interceptor, the custom Gson converter and the
 * RxJava2 call adapter. init stores the base URL and context in static fields and then touches the
 * holder class, whose initialization runs the constructor. The constructor reads those statics, so
 * init has to be the first call made.
 */
package com.renrelia.music.network.http;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.library.net.http.kernel.RetrofitOkHttp;
import com.renrelia.music.network.http.okhttp.HttpCookieJarImpl;
import com.renrelia.music.network.http.okhttp.TokenInterceptor;
import com.renrelia.music.network.http.retrofit.IGsonConverterFactory;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetrofitOkHttpCombination {
    private RetrofitOkHttp retrofitOkHttp;

    private static final long TIMEOUT = 8;
    /**
     * These are static so init can hand them to the constructor before the instance exists;
     * changing them after the instance is built has no effect on it.
     */
    private static String BASE_URL;
    private static Context context;

    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> {
    });

    /**
     * Field initializers run before the constructor body, so this manager and the verifier are
     * ready when the builder receives them.
     */
    private X509TrustManager x509TrustManager = systemTrustManager();

    private HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    // Trust manager backed by the platform's default certificate store
    private static X509TrustManager systemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates;
            // the loop returns the first X509 manager it finds.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // Reached only when the factory yields no X509 manager, so the failure surfaces here
        // rather than inside the client.
        throw new IllegalStateException("No system X509TrustManager");
    }

    /**
     * A later call still overwrites the statics but returns the already built instance, so a
     * different baseUrl passed after the first call is ignored.
     */
    public static final RetrofitOkHttpCombination init(Context context, String baseUrl) {
        RetrofitOkHttpCombination.BASE_URL = baseUrl;
        RetrofitOkHttpCombination.context = context;
        return RetrofitOkHttpHolder.INSTANCE;
    }

    /**
     * If init was never called, this builds the instance from whatever the statics hold at that
     * moment, which is null for both.
     */
    public static final RetrofitOkHttpCombination getInstance() {
        return RetrofitOkHttpHolder.INSTANCE;
    }

    private RetrofitOkHttpCombination() {
        // BODY level makes the logging interceptor read full request and response bodies; the
        // token interceptor is added before it.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        retrofitOkHttp = new RetrofitOkHttp.Builder()
                .trustManager(new TrustManager[]{x509TrustManager})
                .hostnameVerifier(hostnameVerifier)
                .cookieJar(new HttpCookieJarImpl())
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor(context))
                .addInterceptor(httpLoggingInterceptor)
                .baseUrl(BASE_URL)
                .addConverterFactory(IGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Java initializes this nested class only on the first access to INSTANCE, which gives one
     * lazy, thread-safe construction without explicit locking.
     */
    private static class RetrofitOkHttpHolder {
        private static final RetrofitOkHttpCombination INSTANCE = new RetrofitOkHttpCombination();
    }

    public Retrofit getRetrofit() {
        return retrofitOkHttp.getRetrofit();
    }

    public OkHttpClient getOkHttpClient() {
        return retrofitOkHttp.getOkHttpClient();
    }

}
