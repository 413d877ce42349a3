/*
 * Stand-in for the X5 WebView SDK (com.tencent.smtt.sdk.WebView): a FrameLayout holding a system
 * android.webkit.WebView, which really loads the pages. It cannot extend the system WebView, as
 * getSettings() returns the X5 settings type. Calls are handed on to the system WebView, and its
 * client callbacks are adapted to the X5 client, request, error and response types. There is no
 * X5 kernel, so getX5WebViewExtension() gives null.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebView extends FrameLayout {

    private final android.webkit.WebView webView;
    private final WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
    }

    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setDownloadListener(DownloadListener listener) {
        webView.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client == null ? new android.webkit.WebViewClient() : new ClientAdapter(client));
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client == null ? null : new ChromeClientAdapter(client));
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void reload() {
        webView.reload();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        webView.removeJavascriptInterface(name);
    }

    public void destroy() {
        webView.destroy();
    }

    /**
     * The page fills this view, so its background is the page's background.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }

    /**
     * Touches land on the inner WebView, so long clicks are listened for there.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        if (webView != null) {
            webView.setOnLongClickListener(listener);
        }
    }

    private static WebResourceRequest toX5(final android.webkit.WebResourceRequest request) {
        // The request gives only its URL and whether it is for the main frame; the X5 SDK's
        // request also gives the method, headers and the redirect and gesture flags, none of which
        // this stub's request has.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }
        };
    }

    private static WebResourceResponse toX5(android.webkit.WebResourceResponse response) {
        return new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(),
                response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
    }

    private static android.webkit.WebResourceResponse toSystem(WebResourceResponse response) {
        if (response == null) {
            return null;
        }
        // The system response refuses a status without a reason phrase; it then keeps its own
        // default status.
        if (TextUtils.isEmpty(response.getReasonPhrase())) {
            return new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
        }
        return new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(),
                response.getStatusCode(), response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
    }

    /**
     * Hands the system WebView's page callbacks to the X5 client, with this view as the WebView.
     */
    private class ClientAdapter extends android.webkit.WebViewClient {

        private final WebViewClient client;

        ClientAdapter(WebViewClient client) {
            this.client = client;
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            client.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            client.onPageFinished(WebView.this, url);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(WebView.this, errorCode, description, failingUrl);
        }

        /**
         * The system default also reports a main-frame error through the older overload above.
         */
        @Override
        public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                    final android.webkit.WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only the error code is passed on; the X5 SDK's error also gives a description.
            client.onReceivedError(WebView.this, toX5(request), new WebResourceError() {
                @Override
                public int getErrorCode() {
                    return error.getErrorCode();
                }
            });
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                        android.webkit.WebResourceResponse errorResponse) {
            client.onReceivedHttpError(WebView.this, toX5(request), toX5(errorResponse));
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
                                       android.net.http.SslError error) {
            // The handler offers only cancel and the error is empty, so a client can neither
            // proceed past the certificate error nor read its URL, certificate or primary error,
            // all of which the X5 SDK's handler and error provide.
            client.onReceivedSslError(WebView.this, new SslErrorHandler() {
                @Override
                public void cancel() {
                    handler.cancel();
                }
            }, new SslError() {
            });
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                         android.webkit.WebResourceRequest request) {
            return toSystem(client.shouldInterceptRequest(WebView.this, toX5(request)));
        }

        /**
         * The system default of the request overload comes here too, so every link reaches it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return client.shouldOverrideUrlLoading(WebView.this, url);
        }
    }

    /**
     * Hands the system WebView's chrome callbacks to the X5 chrome client.
     */
    private class ChromeClientAdapter extends android.webkit.WebChromeClient {

        private final WebChromeClient client;

        ChromeClientAdapter(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            client.onReceivedTitle(WebView.this, title);
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            client.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public View getVideoLoadingProgressView() {
            return client.getVideoLoadingProgressView();
        }

        @Override
        public void onShowCustomView(View view, final CustomViewCallback callback) {
            client.onShowCustomView(view, new IX5WebChromeClient.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    callback.onCustomViewHidden();
                }
            });
        }

        @Override
        public void onHideCustomView() {
            client.onHideCustomView();
        }
    }
}
