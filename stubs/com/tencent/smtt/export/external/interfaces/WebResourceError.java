/*
 * Stand-in for the X5 WebView SDK (com.tencent.smtt.export.external.interfaces.WebResourceError):
 * a load error as the X5 client callbacks see it, adapted from the system WebView's error.
 */
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {

    int getErrorCode();
}
