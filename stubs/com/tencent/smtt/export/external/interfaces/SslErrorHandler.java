/*
 * Stand-in for the X5 WebView SDK (com.tencent.smtt.export.external.interfaces.SslErrorHandler):
 * answers a certificate error; adapted from the system WebView's handler.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void cancel();
}
