/*
 * Holds one Retrofit instance and caches the service proxies it creates, one per interface, keyed
 * by class name. init must be called before getInstance returns anything but null.
 */
package com.library.net.http.kernel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Retrofit Service缓存池
 * 通过类名来生成的service对象简单的做一下缓存
 */
public class HttpServicePool {
    private static HttpServicePool INSTANCE;
    private Retrofit retrofit;
    /***
     * 以类名作为缓存key
     */
    private Map<String, Object> serviceMap = new HashMap<>();

    private HttpServicePool(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * 动态创建Service缓存池
     *
     * @param retrofit
     * @return
     */
    public static final HttpServicePool init(Retrofit retrofit) {
        // Double-checked creation: only the first Retrofit passed in is kept, and later init calls
        // return that instance unchanged.
        if (INSTANCE == null) {
            synchronized (HttpServicePool.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpServicePool(retrofit);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取动态创建Service缓存池
     *
     * @return
     */
    public static final HttpServicePool getInstance() {
        return INSTANCE;
    }

    /**
     * 查找service
     *
     * @param clz
     * @param <T>
     */
    public <T> T findServiceByClass(Class<T> clz) {
        String key = clz.getName();
        // The first request for a class creates the proxy; later requests return the cached
        // object, cast back to T.
        if (!serviceMap.containsKey(key)) {
            Object service = retrofit.create(clz);
            serviceMap.put(key, service);
        }
        return (T) serviceMap.get(key);
    }
}
