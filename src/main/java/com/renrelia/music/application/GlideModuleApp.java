/*
 * Glide configuration module, found through the @GlideModule annotation, that places Glide's disk
 * cache in FolderManager's Glide temp folder with a 200 MB limit. Network images load through an
 * OkHttp client with 16-second timeouts. Manifest parsing is turned off, so this module alone
 * configures Glide. The two protected getters let a subclass change the cache folder and size.
 */
package com.renrelia.music.application;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@GlideModule
public final class GlideModuleApp extends AppGlideModule {
    /**
     * 网络超时时长(秒)
     */
    private static final long TIMEOUT = 16;

    /**
     * Its logger drops every message, so the HEADERS level set later produces no output.
     */
    HttpLoggingInterceptor glideLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
        }
    });

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        String destPath = getGlideCacheFolder(context).getPath();
        // Converts megabytes to bytes: 200 * 1024 * 1024 = 209,715,200. The int result stays valid
        // only up to 2047 MB.
        int cacheSize = getGlideCacheSize()*1024*1024;
        builder.setDiskCache(new DiskLruCacheFactory(destPath,cacheSize));
        builder.setLogRequestOrigins(false);
        // Glide logs only at error level.
        builder.setLogLevel(Log.ERROR);
    }

    protected File getGlideCacheFolder(Context context) {
        return FolderManager.geSysGlideTempFolder();
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        glideLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        builder.addInterceptor(glideLoggingInterceptor);

        // The same 16-second limit applies to connecting, writing and reading.
        OkHttpClient client = builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS).writeTimeout(TIMEOUT, TimeUnit.SECONDS).readTimeout(TIMEOUT, TimeUnit.SECONDS).build();
        // Replaces Glide's default GlideUrl loader, so every GlideUrl load goes through this
        // client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Skips scanning the manifest for older GlideModule entries.
        return false;
    }

    protected int getGlideCacheSize() {
        return 200;
    }
}
