/*
 * Stand-in for the X5 WebView SDK (com.tencent.smtt.sdk.WebChromeClient): the browser-side
 * callbacks of the X5 WebView stand-in, which calls them from the system WebView's chrome client.
 */
package com.tencent.smtt.sdk;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public View getVideoLoadingProgressView() {
        return null;
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}
