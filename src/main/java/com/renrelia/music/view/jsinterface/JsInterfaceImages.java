/*
 * Bridges an image tap in web content to Java. Page script calls onImgClickCallback with the
 * tapped index and all image urls, and the call is handed to the optional callback.
 */
package com.renrelia.music.view.jsinterface;

import android.webkit.JavascriptInterface;

//AndroidJavaScriptInterface
public class JsInterfaceImages {
    OnJsBridgeCallback onJsBridgeCallback;

    public static final String JS_INTERFACE_ID = "Android";

    public JsInterfaceImages(OnJsBridgeCallback onJsBridgeCallback) {
        this.onJsBridgeCallback = onJsBridgeCallback;
    }

    @JavascriptInterface
    public void onImgClickCallback(int index, String[] urls) {
        // A null callback makes the call a no-op.
        if (onJsBridgeCallback != null) {
            onJsBridgeCallback.onImgClickCallback(index, urls);
        }
    }

    //如果面对不同的项目需要调不同的js桥方法，则在此设置回调
    public interface OnJsBridgeCallback {
        void onImgClickCallback(int index, String[] urls);
    }

}
