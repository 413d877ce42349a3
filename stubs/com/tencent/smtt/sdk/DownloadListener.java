/*
 * Stand-in for the X5 WebView SDK (com.tencent.smtt.sdk.DownloadListener): told when a page asks
 * for a download; the X5 WebView stand-in hands on the system WebView's call.
 */
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                         long contentLength);
}
