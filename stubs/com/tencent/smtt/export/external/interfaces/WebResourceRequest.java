/*
 * Stand-in for the X5 WebView SDK (com.tencent.smtt.export.external.interfaces.WebResourceRequest):
 * a request as the X5 client callbacks see it, adapted from the system WebView's request.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();

    boolean isForMainFrame();
}
