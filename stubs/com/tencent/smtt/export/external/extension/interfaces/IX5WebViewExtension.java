/*
 * Stand-in for the X5 WebView SDK
 * (com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension): the X5 kernel's
 * extra settings. The stand-in runs on the system WebView, which has no X5 kernel, so
 * WebView.getX5WebViewExtension() gives null and nothing implements this.
 */
package com.tencent.smtt.export.external.extension.interfaces;

import android.graphics.drawable.Drawable;

public interface IX5WebViewExtension {

    void setVerticalTrackDrawable(Drawable drawable);

    void setVerticalScrollBarDrawable(Drawable drawable);
}
