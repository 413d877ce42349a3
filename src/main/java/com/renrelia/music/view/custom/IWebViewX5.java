/*
 * Wraps the X5 WebView as a ready-configured browser view. Each constructor calls configWebView
 * once, which sets the WebSettings, registers the view as its own download listener and installs a
 * WebViewClient and a WebChromeClient. Page events go from the client through onPageStart,
 * onPageFinished and onPageError to the optional OnWebViewPageCallback. The shared hasError flag
 * is cleared at each page start and set by errors, so the finish callback can report whether the
 * page failed. Non-web links other than tel: are posted through the handler to OnWebViewCallback,
 * and full-screen video views are passed to OnWebViewVideoCallback. release destroys the view, so
 * nothing may be called on it afterwards.
 */
package com.renrelia.music.view.custom;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.URLUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The view is its own DownloadListener, so every download a page starts arrives at
 * onDownloadStart.
 */
public class IWebViewX5 extends WebView implements DownloadListener {

    /**
     * Receives links whose scheme is not http, https, file or tel; reset and release set it to
     * null.
     */
    private OnWebViewCallback onWebViewCallback;
    /**
     * Context from the constructor, used by onDownloadStart to start activities; tel: links use
     * getContext instead.
     */
    private Context context;

    /**
     * Cleared in onPageStarted and set in onPageError, so it tells whether any error arrived
     * between the start and finish of the current page.
     */
    boolean hasError;
    /**
     * Field initializers run before the constructor body, so configWebView always applies true
     * here; setUseWideViewPort changes it later.
     */
    boolean useWideViewPort = true;


    /**
     * Last suffix passed to setUserAgent; getUserAgent reads the settings string, not this field.
     */
    private String userAgent = "";


    public IWebViewX5(Context context) {
        super(context);
        initWebView(context, null, 0);
    }

    public IWebViewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context, attrs, 0);
    }

    public IWebViewX5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context, attrs, defStyleAttr);
    }


    /**
     * Stores the context before configWebView runs, because onDownloadStart relies on it.
     */
    private void initWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        configWebView();
    }

    /**
     * 网页配置
     */
    private void configWebView() {

        // Logs the extension object, which the scroll bar setters below treat as possibly null.
        Logger.i("IWebView : X5WebViewExtension = " + this.getX5WebViewExtension());
        setDownloadListener(this);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(useWideViewPort);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // 不响应页面缩放系数（系统显示字体大小）
        settings.setTextZoom(100);
        // 以概览模式加载页面，缩小内容以适应屏幕宽度
        settings.setLoadWithOverviewMode(true);
        // 处理js打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // LOAD_NO_CACHE sends every load to the network instead of the HTTP cache, even though app
        // cache and DOM storage are enabled below.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // 不使用缩放控制
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setBlockNetworkImage(false);
        settings.setBlockNetworkLoads(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Long.MAX_VALUE leaves the app cache with no practical size limit.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);


        // getDir creates these private directories under the app's data folder on first use.
        settings.setAppCachePath(getContext().getDir("appcache", 0).getPath());
        settings.setDatabasePath(getContext().getDir("databases", 0).getPath());
        settings.setGeolocationDatabasePath(getContext().getDir("geolocation", 0)
                .getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);


        // The mixed content setting only exists from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(0);
        }

        /**WebViewClient*/
        // 辅助WebView处理各种通知、请求事件的
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                // Clears the flag before notifying, so an error on the previous page does not
                // carry into this page's finish report.
                hasError = false;
                onPageStart(url);
                super.onPageStarted(view, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                // The call is qualified because an unqualified name would resolve to this
                // anonymous client's own onPageFinished and fail to compile with these arguments.
                IWebViewX5.this.onPageFinished(url, hasError);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // This four-argument form reports errors only below Android M; from M on it
                // returns here, and reporting is left to the request-based overload below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                onPageError(webView);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Only negative error codes count as page errors; any other code leaves hasError
                // unchanged.
                if (webResourceError.getErrorCode() < 0) {
                    onPageError(webView);
                }
            }


            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                // 只处理主框架请求
                if (webResourceRequest.isForMainFrame()) {
                    int errorCode = webResourceResponse.getStatusCode();
                    // Only 404 and 500 mark the page as failed. For example, a 403 on the main
                    // frame, or a 404 on an image, leaves hasError false.
                    if (404 == errorCode || 500 == errorCode) {
                        onPageError(webView);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                // No call to onPageError is made here, so a rejected certificate does not set
                // hasError.
                handler.cancel(); // 证书无效时拒绝加载

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!URLUtil.isNetworkUrl(url) && !URLUtil.isFileUrl(url)) {
                    if (url.startsWith("tel:")) {
                        // getContext must be an Activity, or the cast throws;
                        // ActivityNotFoundException is not caught here, unlike in onDownloadStart.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        ((Activity) IWebViewX5.this.getContext()).startActivity(intent);
                    } else {
                        openApp(url);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }


        });
        /**WebChromeClient*/
        this.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public View getVideoLoadingProgressView() {
                // Falls back to the default loading view when no video callback is set.
                if (onWebViewVideoCallback != null) {
                    return onWebViewVideoCallback.getVideoLoadingProgressView();
                }
                return super.getVideoLoadingProgressView();
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // Without a video callback the full-screen view is ignored and customViewCallback
                // is not invoked.
                if (onWebViewVideoCallback != null) {
                    onWebViewVideoCallback.onShowCustomView(view, customViewCallback);
                }
            }

            @Override
            public void onHideCustomView() {
                if (onWebViewVideoCallback != null) {
                    onWebViewVideoCallback.onHideCustomView();
                }
            }
        });
    }

    /**
     * 页面加载开始
     * @param url
     */
    private void onPageStart(String url) {
        if (onWebViewPageCallback != null) {
            onWebViewPageCallback.onPageStart(url);
        }
    }

    /**
     * 页面加载完成
     * @param url
     */
    private void onPageFinished(String url, boolean hasError) {
        if (onWebViewPageCallback != null) {
            onWebViewPageCallback.onPageFinish(url, hasError);
        }
    }

    /**
     * 页面加载失败
     */
    private void onPageError(WebView webView) {
        // Sets the flag before notifying, so the later onPageFinished for the same page passes
        // true.
        hasError = true;
        if (onWebViewPageCallback != null) {
            onWebViewPageCallback.onPageError();
        }
    }


    /**
     * Loaded by release to drop the current page before the view is destroyed.
     */
    public static final String URL_BLANK = "about:blank";
    private OnWebViewPageCallback onWebViewPageCallback;
    private OnWebViewVideoCallback onWebViewVideoCallback;

    /**
     * Bound to the looper of the constructing thread, so the view must be created on a thread that
     * has a Looper. openApp posts here, so onCallJava runs in a later message rather than inside
     * shouldOverrideUrlLoading.
     */
    Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // What 0 carries the URL string posted by openApp.
                case 0:
                    if (onWebViewCallback != null) {
                        String url = (String) msg.obj;
                        onWebViewCallback.onCallJava(url);
                    }
                    break;
                case 1:
                    if (onWebViewCallback != null) {
                    }
                    break;
            }
        }
    };

    /**
     * 打开APP
     */
    private void openApp(String url) {
        // obtainMessage takes a pooled Message already targeted at handler, and sendToTarget
        // queues it.
        Message msg = handler.obtainMessage(0);
        msg.obj = url;
        msg.sendToTarget();
    }

    /**
     * 错误通知
     */
    private void onError(String error) {
        Message msg = handler.obtainMessage(1);
        msg.obj = error;
        msg.sendToTarget();
    }

    /**
     * 文件下载
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Hands the download URL to any activity that can view it instead of downloading inside
        // the view; if no activity matches, the exception is printed and the download is dropped.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    public void loadData(String data) {
        // Uses a null base URL and history URL, and treats the content as UTF-8 HTML.
        loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }


    /**
     * Prefix used by forMobile: a device-width viewport with scaling disabled, zero margins,
     * padding and borders, and break-all so long words wrap.
     */
    public static final String EMPTY_PAGE_START = "<!DOCTYPE HTML PUBLIC \'-//W3C//DTD HTML 4.01//EN\' 'http://www.w3.org/TR/html4/strict.dtd\'><html><head><meta name=\'viewport\' content=\'width=device-width,initial-scale=1.0, maximum-scale=1.0,user-scalable=no,text/html;charset=UTF-8\'><title></title><style type=\'text/css\'>html,body,*{margin:0;padding:0;border:0;word-break:break-all;} img{border:0;vertical-align:top;}</style></head><body>";


    public static final String EMPTY_PAGE_END = "</body></html>";


    /**
     * For example, forMobile("<p>x</p>") returns EMPTY_PAGE_START + "<p>x</p>" + "</body></html>";
     * a null argument is inserted as the text "null".
     */
    public static String forMobile(String data) {
        return EMPTY_PAGE_START + data + EMPTY_PAGE_END;
    }

    @Override
    public void goBack() {
        // Back first closes a full-screen video that is showing; only when none is shown does the
        // page history go back.
        if (onWebViewVideoCallback != null && onWebViewVideoCallback.isShow()) {
            onWebViewVideoCallback.onHideCustomView();
        } else {
            super.goBack();
        }
    }


    /**
     * 重置事件
     */
    public void reset() {
        // Keeps the video callback and leaves the view usable; exceptions are printed, not thrown.
        try {
            setOnWebViewCallback(null);
            setOnWebViewPageCallback(null);
            stopLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 释放内存
     */
    public void release() {
        // Callbacks are cleared first, so the blank load reports no page events. The view is then
        // detached from its parent and its history cleared, and destroy ends it; the instance must
        // not be reused afterwards.
        try {
            setOnWebViewCallback(null);
            setOnWebViewPageCallback(null);
            stopLoading();
            loadUrl(URL_BLANK);
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            clearHistory();
            destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public OnWebViewCallback getOnWebViewCallback() {
        return onWebViewCallback;
    }

    public void setOnWebViewCallback(OnWebViewCallback onWebViewCallback) {
        this.onWebViewCallback = onWebViewCallback;
    }


    public OnWebViewPageCallback getOnWebViewPageCallback() {
        return onWebViewPageCallback;
    }

    public void setOnWebViewPageCallback(OnWebViewPageCallback onWebViewPageCallback) {
        this.onWebViewPageCallback = onWebViewPageCallback;
    }

    public OnWebViewVideoCallback getOnWebViewVideoCallback() {
        return onWebViewVideoCallback;
    }

    public void setOnWebViewVideoCallback(OnWebViewVideoCallback onWebViewVideoCallback) {
        this.onWebViewVideoCallback = onWebViewVideoCallback;
    }

    public void setVerticalTrackDrawable(int drawable) {
        IX5WebViewExtension ix5WebViewExtension = this.getX5WebViewExtension();

        Drawable drawableObj = null;
        // Resource id 0 means no drawable, so null is passed to the extension; when the extension
        // is null nothing happens.
        if (drawable != 0) {
            drawableObj = ResourcesCompat.getDrawable(getResources(), drawable, null);
        }

        if (ix5WebViewExtension != null) {
            ix5WebViewExtension.setVerticalTrackDrawable(drawableObj);
        }
    }

    public void setVerticalScrollBarDrawable(int drawable) {
        IX5WebViewExtension ix5WebViewExtension = this.getX5WebViewExtension();

        Drawable drawableObj = null;
        // Works the same way as setVerticalTrackDrawable, but for the scroll bar drawable.
        if (drawable != 0) {
            drawableObj = ResourcesCompat.getDrawable(getResources(), drawable, null);
        }

        if (ix5WebViewExtension != null) {
            ix5WebViewExtension.setVerticalScrollBarDrawable(drawableObj);
        }
    }

    public void setUseWideViewPort(boolean useWideViewPort) {
        // Updates both the field and the live settings, so it overrides the true applied during
        // construction.
        this.useWideViewPort = useWideViewPort;
        WebSettings settings = getSettings();
        settings.setUseWideViewPort(this.useWideViewPort);
    }

    public String getUserAgent() {
        // Returns the full settings string, including any suffix added by setUserAgent.
        WebSettings settings = getSettings();
        return settings.getUserAgentString();
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        WebSettings settings = getSettings();
        // Appends to the current string instead of replacing it. With a default "UA",
        // setUserAgent("App/1") gives "UA App/1", and a second call with "App/2" gives "UA App/1
        // App/2". An empty or null suffix leaves the string unchanged.
        settings.setUserAgentString(settings.getUserAgentString() + (TextUtils.isEmpty(this.userAgent) ? "" : " "+this.userAgent));
    }




    /**
     * 加载本地文件
     */
    public void loadFile(String filePath) {
        loadUrl("file://" + filePath);
    }

    /**
     * Receives, through the handler, each URL whose scheme is not http, https, file or tel.
     */
    public interface OnWebViewCallback {
        void onCallJava(String data);
    }

    /**
     * onPageError may fire more than once for one page; onPageFinish reports whether any error
     * fired since the last onPageStart.
     */
    public interface OnWebViewPageCallback {
        void onPageStart(String url);
        void onPageFinish(String url, boolean hasError);
        void onPageError();
    }

    /**
     * isShow decides what goBack does; the other three methods take over the chrome client's video
     * handling.
     */
    public interface OnWebViewVideoCallback {
        boolean isShow();
        View getVideoLoadingProgressView();
        void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback);
        void onHideCustomView();
    }

}
