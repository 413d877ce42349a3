/*
 * Stand-in for the X5 WebView SDK (com.tencent.smtt.export.external.interfaces.SslError): the
 * certificate error handed to onReceivedSslError; the app reads none of it.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
