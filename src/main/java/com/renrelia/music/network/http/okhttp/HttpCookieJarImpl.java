/*
 * saveFromResponse and loadForRequest share one list that getCookies fills on first use.
 * saveFromResponse always ends with save, while loadForRequest saves only after purging. Both are
 * synchronized on the instance, so loading, edits and writes never interleave. A cookie's identity
 * is its name, domain and path, and expiry is checked against the clock on every call, so a cookie
 * that lapses between calls is dropped by the next one.
 */
package com.renrelia.music.network.http.okhttp;

import com.google.gson.reflect.TypeToken;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.network.gson.IGson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie store of the HTTP client. Cookies are kept in memory; the persistent ones are also saved
 * as JSON through GlobalConfig's cookies entry and read back on first use.
 */
public class HttpCookieJarImpl implements CookieJar {

    /**
     * Null until the first getCookies call, then the one list both public methods edit in place.
     */
    private List<Cookie> cookies;

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> store = getCookies();
        long now = System.currentTimeMillis();
        for (Cookie cookie : newCookies) {
            // A cookie replaces the one of the same name, domain and path; an expired one only
            // removes it.
            Iterator<Cookie> iterator = store.iterator();
            while (iterator.hasNext()) {
                Cookie old = iterator.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    iterator.remove();
                }
            }
            // Example: with sid stored for domain d and path /, a new sid there with a past expiry
            // removes the old one above and is not added, so it is gone.
            if (cookie.expiresAt() > now) {
                store.add(cookie);
            }
        }
        // Runs even when nothing changed, rewriting all persistent cookies on each response.
        save(store);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> store = getCookies();
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        boolean expired = false;
        Iterator<Cookie> iterator = store.iterator();
        while (iterator.hasNext()) {
            Cookie cookie = iterator.next();
            // Expired entries are removed, not just skipped, so the list does not keep dead
            // cookies.
            if (cookie.expiresAt() <= now) {
                iterator.remove();
                expired = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        // A plain lookup changes nothing stored, so it skips the write.
        if (expired) {
            save(store);
        }
        return result;
    }

    private List<Cookie> getCookies() {
        // The field is set before parsing, so if Gson throws on bad JSON the list stays empty and
        // the entry is not read again.
        if (cookies == null) {
            cookies = new ArrayList<>();
            String json = GlobalConfig.getCookiesJson();
            if (json != null) {
                List<StoredCookie> stored = IGson.getInstance().getGson()
                        .fromJson(json, new TypeToken<List<StoredCookie>>() {}.getType());
                if (stored != null) {
                    for (StoredCookie storedCookie : stored) {
                        cookies.add(storedCookie.toCookie());
                    }
                }
            }
        }
        return cookies;
    }

    private void save(List<Cookie> store) {
        List<StoredCookie> stored = new ArrayList<>();
        for (Cookie cookie : store) {
            // Session cookies, sent without an expiry, stay in memory only.
            if (cookie.persistent()) {
                stored.add(new StoredCookie(cookie));
            }
        }
        // With nothing persistent left, the entry is removed rather than written as an empty
        // array.
        if (stored.isEmpty()) {
            GlobalConfig.removeCookiesJson();
        } else {
            GlobalConfig.saveCookiesJson(IGson.getInstance().toJsonString(stored));
        }
    }

    /**
     * JSON form of one persistent cookie.
     */
    private static class StoredCookie {
        private String name;
        private String value;
        private long expiresAt;
        private String domain;
        private String path;
        private boolean secure;
        private boolean httpOnly;
        private boolean hostOnly;

        StoredCookie(Cookie cookie) {
            name = cookie.name();
            value = cookie.value();
            expiresAt = cookie.expiresAt();
            domain = cookie.domain();
            path = cookie.path();
            secure = cookie.secure();
            httpOnly = cookie.httpOnly();
            hostOnly = cookie.hostOnly();
        }

        /**
         * Builder.expiresAt also marks the rebuilt cookie persistent, so it is saved again on the
         * next write.
         */
        Cookie toCookie() {
            Cookie.Builder builder = new Cookie.Builder()
                    .name(name)
                    .value(value)
                    .expiresAt(expiresAt)
                    .path(path);
            // Host-only cookies need hostOnlyDomain, or after a restore they would also match
            // subdomains.
            if (hostOnly) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            if (secure) {
                builder.secure();
            }
            if (httpOnly) {
                builder.httpOnly();
            }
            return builder.build();
        }
    }
}
