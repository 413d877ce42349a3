/*
 * Stand-in for the X5 WebView SDK (com.tencent.smtt.export.external.interfaces.IX5WebChromeClient):
 * holds the callback a full-screen (video) view calls when it is closed.
 */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
