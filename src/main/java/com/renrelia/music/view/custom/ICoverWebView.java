/*
 * Wraps a WebView with a full-size CoverView overlay and turns page-load and progress events into
 * cover state changes and optional listener calls. Construction applies the settings and clients
 * first and then attaches the overlay. During a load, onPageStarted, onProgressChanged and
 * onPageFinished drive the cover, and the two callback interfaces report page events and URL
 * interception to the host. When the filter accepts a URL, the load is cancelled and that URL
 * reaches the host once, through a Handler. Downloads open in an ACTION_VIEW activity.
 */
package com.renrelia.music.view.custom;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ICoverWebView extends WebView implements DownloadListener, CoverView.OnRefreshListener {

    private Context context;
    private OnUrlOverrideCallback onUrlOverrideCallback;
    private OnWebViewPageCallback onWebViewPageCallback;

    private CoverView coverView;

    private String userAgent;
    /**
     * One-shot gate for openApp: it is cleared on the first intercepted URL and no shown code sets
     * it back, so later intercepted URLs are cancelled but never reach onUrlOverrideApp.
     */
    boolean needIntent = true;
    boolean useWideViewPort = false;

    String errorPage;

    public ICoverWebView(Context context) {
        super(context);
        initWebView(context, null, 0);
    }

    public ICoverWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context, attrs, 0);
    }

    public ICoverWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context, attrs, defStyleAttr);
    }

    /**
     * Settings and clients are installed before the cover view exists, but the clients only touch
     * coverView inside callbacks that fire after construction.
     */
    private void initWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        configWebView();
        initCoverView(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        coverView = new CoverView(context, attrs, defStyleAttr);
        // -1 is MATCH_PARENT in both directions, so the overlay covers the whole web view.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        coverView.setOnRefreshListener(this);
        coverView.setLoadType(1);
        addView(coverView, params);
    }

    private void configWebView() {
        setDownloadListener(this);

        WebSettings settings = getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The field is still false here, so the wide viewport stays off until setUseWideViewPort
        // is called.
        settings.setUseWideViewPort(useWideViewPort);

        //设置是否支持支持缩放
        settings.setSupportZoom(true);

        //设置文本缩放倍数，默认为 100
        settings.setTextZoom(100);

        //以概览模式加载页面，与setUseWideViewPort(boolean)方法一起用
        settings.setLoadWithOverviewMode(true);

        //设置是否支持javascript
        settings.setJavaScriptEnabled(true);

        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置单列布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //启用DOM存储
        settings.setDomStorageEnabled(true);

        //不显示缩放控件
        settings.setDisplayZoomControls(false);

        //设置是否允许访问文件
        settings.setAllowFileAccess(true);

        //不屏蔽网络图片
        settings.setBlockNetworkImage(false);

        //不屏蔽网络加载
        settings.setBlockNetworkLoads(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, final String url, Bitmap faviconI) {
                // Type 2 is applied only when there is no back history, so the first page gets it
                // but later pages in the same history keep the current type.
                if (!canGoBack()) {
                    coverView.setCoverType(2);
                }
                if (onWebViewPageCallback != null) {
                    onWebViewPageCallback.onPageStart(url);
                }
                super.onPageStarted(view, url, faviconI);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (onWebViewPageCallback != null) {
                    onWebViewPageCallback.onPageFinish(url);
                }
                // This runs after the page callback, so a callback that changes the cover type
                // here is overwritten by type 1.
                coverView.setCoverType(1);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only the failing URL reaches the listener; the error code and description are
                // dropped.
                onPageError(view, description, failingUrl);

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no callback, or when the filter returns false, the WebView loads the URL
                // itself.
                if (onUrlOverrideCallback != null) {
                    if (onUrlOverrideCallback.onUrlOverrideFilter(url)) {
                        openApp(url);
                        // Returning true cancels the navigation even when the gate keeps openApp
                        // from posting the URL.
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
                // Every SSL error cancels the load, and no page callback is notified.
                sslErrorHandler.cancel();
            }
        });

        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The raw 0–100 progress value goes to the cover before the base handling runs.
                coverView.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

    }

    private void onPageError(WebView view, String description, String failingUrl) {
        if (onWebViewPageCallback != null) {
            onWebViewPageCallback.onPageError(failingUrl);
        }
    }

    private void openApp(String url) {
        if (needIntent) {
            needIntent = false;
            // Posting message 0 delivers the URL on a later loop pass, so onUrlOverrideApp runs
            // after shouldOverrideUrlLoading has returned.
            Message message = handler.obtainMessage(0);
            message.obj = url;
            message.sendToTarget();
        }
    }

    /**
     * Bound to the looper of the thread that constructs the view; only what == 0 is handled, and
     * the callback is read again at delivery time.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String url = (String) msg.obj;
            switch (msg.what) {
                case 0:
                    if (onUrlOverrideCallback != null) {
                        onUrlOverrideCallback.onUrlOverrideApp(url);
                    }
                    break;
            }
        }

    };

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {

        // Every download URL goes to an ACTION_VIEW intent; when no activity can handle it, the
        // stack trace is printed and the download is dropped.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCoverViewRefresh(CoverView coverView) {
        // A refresh on the cover reloads the current page, which starts the page callbacks again.
        reload();
    }

    public void loadData(String data) {
        // With a null base URL, the data is loaded as UTF-8 HTML.
        loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    public void release() {
        try {
            // Steps run in this order, and the first exception skips the rest; removeAllViews also
            // detaches the cover, so later calls to setCoverType only reach a detached view.
            reload();
            stopLoading();
            removeAllViews();
            destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public OnUrlOverrideCallback getOnUrlOverrideCallback() {
        return onUrlOverrideCallback;
    }

    public void setOnUrlOverrideCallback(OnUrlOverrideCallback onUrlOverrideCallback) {
        this.onUrlOverrideCallback = onUrlOverrideCallback;
    }

    public OnWebViewPageCallback getOnWebViewPageCallback() {
        return onWebViewPageCallback;
    }

    public void setOnPageCallback(OnWebViewPageCallback onWebViewPageCallback) {
        this.onWebViewPageCallback = onWebViewPageCallback;
    }

    public void setUseWideViewPort(boolean useWideViewPort) {
        this.useWideViewPort = useWideViewPort;
        // Stores the flag and applies it to the live settings right away.
        getSettings().setUseWideViewPort(this.useWideViewPort);
    }

    public void setCoverType(int type) {
        coverView.setCoverType(type);
    }

    public void setLoadType(int type) {
        coverView.setLoadType(type);
    }

    public String getUserAgent() {
        return getSettings().getUserAgentString();
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        WebSettings settings = getSettings();
        // The suffix is appended to the current string on each call, so calling with "A" and then
        // "B" gives "base A B"; null or empty adds nothing.
        settings.setUserAgentString(
                settings.getUserAgentString() + (TextUtils.isEmpty(this.userAgent) ? "" : (" " + this.userAgent)));
    }

    /**
     * Opening markup with a device-width viewport, no user scaling and zero body margin; forMobile
     * supplies the matching close.
     */
    public static final String EMPTY_PAGE_START = "<!DOCTYPE HTML PUBLIC '-//W3C//DTD HTML 4.01//EN' "
            + "'http://www.w3.org/TR/html4/strict.dtd'><html><head><meta name='viewport' "
            + "content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no,"
            + "text/html;charset=UTF-8'>" + "<title></title><style>html,body{margin:0px;padding:0px;}"
            + "</style></head><body>";

    public static final String EMPTY_PAGE_END = "</body></html>";

    public static String forMobile(String pageContent) {
        // For example, "<p>x</p>" becomes EMPTY_PAGE_START + "<p>x</p>" + "</body></html>".
        return EMPTY_PAGE_START + pageContent + EMPTY_PAGE_END;
    }

    public interface OnUrlOverrideCallback {
        /**
         * Returning true makes the view cancel the load and hand the URL to onUrlOverrideApp, at
         * most once per view.
         */
        boolean onUrlOverrideFilter(String url);

        void onUrlOverrideApp(String url);
    }

    public interface OnWebViewPageCallback {
        void onPageStart(String url);

        void onPageError(String failingUrl);

        void onPageFinish(String url);
    }


}
