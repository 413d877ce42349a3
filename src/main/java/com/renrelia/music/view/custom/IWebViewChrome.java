/*
 * A WebView subclass configures itself at construction: JavaScript, zoom, DOM storage, cache and
 * database paths, and mixed content. It then sends page lifecycle events, errors, non-web links,
 * downloads and fullscreen video to three optional listener interfaces. Page events go from the
 * anonymous WebViewClient through private helpers to OnWebViewPageCallback. The shared hasError
 * flag is cleared when a page starts, set by each error path, and reported when the page finishes.
 * Links that are neither network nor file URLs open through an intent if they are tel: links; all
 * others reach OnWebViewCallback.onCallJava through a Handler. release ends with destroy, so the
 * view can't be used after it.
 */
package com.renrelia.music.view.custom;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.res.ResourcesCompat;

/**
 * Implements DownloadListener so that configWebView can register the view as its own download
 * listener.
 */
public class IWebViewChrome extends WebView implements DownloadListener {

    public final static String URL_BLANK = "about:blank";
    /**
     * The head fixes the viewport to the device width and turns off user scaling, and its CSS
     * zeroes margin, padding and border on all elements; forMobile puts a fragment between this
     * and EMPTY_PAGE_END.
     */
    public final static String EMPTY_PAGE_START = "<!DOCTYPE HTML PUBLIC '-//W3C//DTD HTML 4.01//EN' 'http://www.w3.org/TR/html4/strict.dtd'><html><head><meta name='viewport' content='width=device-width,initial-scale=1.0, maximum-scale=1.0,user-scalable=no,text/html;charset=UTF-8'><title></title><style type='text/css'>html,body,*{margin:0;padding:0;border:0;word-break:break-all;} img{border:0;vertical-align:top;}</style></head><body>";
    public final static String EMPTY_PAGE_END = "</body></html>";


    private Context context;

    /**
     * Each constructor runs initWebView only after the super constructor, and so after the field
     * initializers, which means handler and useWideViewPort already hold their values when
     * configWebView reads them.
     */
    public IWebViewChrome(Context context) {
        super(context);
        initWebView(context, null, 0);
    }

    public IWebViewChrome(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context, attrs, 0);
    }

    public IWebViewChrome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context, attrs, defStyleAttr);
    }

    private OnWebViewCallback onWebViewCallback;
    private OnWebViewPageCallback onWebViewPageCallback;
    private OnWebViewVideoCallback onWebViewVideoCallback;
    boolean useWideViewPort = true;
    private String userAgent = "";//webview的useragent字段

    private void initWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The stored context is the one onDownloadStart uses to start the viewer activity.
        this.context = context;
        configWebView();
    }

    private void configWebView() {
        //设置下载监听
        setDownloadListener(this);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);

        //是否使用页面viewport宽度
        webSettings.setUseWideViewPort(useWideViewPort);

        //缩放及概览模式
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Fixes text zoom at 100 percent, so page text is not scaled by this setting.
        webSettings.setTextZoom(100);
        webSettings.setLoadWithOverviewMode(true);

        //支持js打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);

        //启用DOM存储
        webSettings.setDomStorageEnabled(true);

        //启动地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setAllowFileAccess(true);

        //允许加载网络图片
        webSettings.setBlockNetworkImage(false);

        //允许加载网络资源
        webSettings.setBlockNetworkLoads(false);

        //提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 启用数据缓存
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE); //设置缓冲大小
        //设置应用缓存路径
        webSettings.setAppCachePath(getContext().getDir("appcache", Context.MODE_PRIVATE).getPath());

        //设置数据库路径
        webSettings.setDatabasePath(getContext().getDir("databases", 0).getPath());
        //设置地理定位数据库路径
        webSettings.setGeolocationDatabasePath(getContext().getDir("geolocation", 0).getPath());

        //按需启用插件
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        //API 21及以上以兼容模式允许混合内容
        if (Build.VERSION.SDK_INT >= 21)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        //设置WebViewClient
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                // Cleared at each start so that an error from the previous page is not reported
                // with this page's onPageFinish.
                hasError = false;
                onPageStart(url);
                super.onPageStarted(view, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Reports whatever the error paths set since onPageStarted; for example, a
                // main-frame 404 calls onPageError first, so this gives onPageFinish(url, true).
                IWebViewChrome.this.onPageFinished(s, hasError);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // On API 23 and above this legacy overload returns at once and the request-based
                // overload below handles errors, so one failure is not reported twice.
                if (Build.VERSION.SDK_INT >= 23)
                    return;
                onPageError(webView);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only negative codes count, which are the WebViewClient ERROR_* values such as
                // host lookup or timeout failures.
                if (Build.VERSION.SDK_INT >= 23 && error.getErrorCode() < 0)
                    onPageError(view);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (request.isForMainFrame()) { // 仅对主页面处理报错
                    int statusCode = errorResponse.getStatusCode();
                    // Only these two statuses count as failures; a 403 or 503 on the main frame
                    // leaves hasError false.
                    if (404 == statusCode || 500 == statusCode) {
                        onPageError(view);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Any URL that is neither http/https nor file is consumed by returning true, so
                // the WebView never tries to load it. Network and file URLs fall through to super,
                // which lets the WebView load them itself.
                if (!URLUtil.isNetworkUrl(url) && !URLUtil.isFileUrl(url)) {
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        ((Activity) getContext()).startActivity(intent);
                    } else
                        openApp(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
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
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the request on every SSL certificate error, so the resource with the bad
                // certificate is not loaded.
                handler.cancel();
            }
        });

        //设置WebChromeClient
        setWebChromeClient(new WebChromeClient() {

            @Override
            public View getVideoLoadingProgressView() {
                // Without a video callback the default from WebChromeClient is used.
                if (onWebViewVideoCallback != null)
                    return onWebViewVideoCallback.getVideoLoadingProgressView();
                return super.getVideoLoadingProgressView();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (onWebViewVideoCallback != null)
                    onWebViewVideoCallback.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                if (onWebViewVideoCallback != null)
                    onWebViewVideoCallback.onHideCustomView();
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }


    /**
     * Shared by the WebViewClient callbacks of the current page load: reset in onPageStarted, set
     * in onPageError, passed out in onPageFinished.
     */
    boolean hasError;

    private void onPageStart(String url) {
        if (onWebViewPageCallback != null)
            onWebViewPageCallback.onPageStart(url);
    }

    private void onPageFinished(String url, boolean hasError) {
        if (onWebViewPageCallback != null)
            onWebViewPageCallback.onPageFinish(url, hasError);
    }

    private void onPageError(WebView webView) {
        // Set before the listener is notified, and read again when the page finishes, so a failed
        // page is reported twice: once here and once as onPageFinish with hasError true.
        hasError = true;
        if (onWebViewPageCallback != null)
            onWebViewPageCallback.onPageError();
    }

    private void openApp(String value) {
        // Sent as message 0 instead of calling the listener directly, so onCallJava runs later on
        // the handler's looper, after shouldOverrideUrlLoading has returned.
        Message msg = handler.obtainMessage(0);
        msg.obj = value;
        msg.sendToTarget();
    }

    private void onError(String message) {
        Message msg = handler.obtainMessage(1);
        msg.obj = message;
        msg.sendToTarget();
    }

    //下载链接交给系统打开
    @Override
    public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
        // The MIME type and the other arguments are ignored and the URL goes to any activity that
        // handles ACTION_VIEW; if none exists, the exception is printed and nothing is downloaded.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    //加载数据
    public void loadData(String data) {
        // A null base URL makes the content use about:blank as its base, so relative links in the
        // data have no site to resolve against.
        loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    /**
     * Bound to the looper of the thread that constructs the view. Message 0 carries a non-web URL
     * from openApp and message 1 carries a text from onError.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = (String) msg.obj;
            switch (msg.what) {
                case 0:
                    if (onWebViewCallback != null)
                        onWebViewCallback.onCallJava(data);
                    break;
                // Error messages are taken off the queue and dropped.
                case 1:
                    // 错误消息不做处理
                    break;
            }
        }
    };


    @Override
    public void goBack() {
        // While the video callback reports that fullscreen video is showing, back only closes it;
        // the page history is untouched until the next back.
        if (onWebViewVideoCallback != null && onWebViewVideoCallback.isShow()) {
            onWebViewVideoCallback.onHideCustomView();
        } else {
            super.goBack();
        }
    }


    //WebView重置
    public void reset(){
        // Drops the link and page listeners and stops loading but keeps the video callback and the
        // view itself, so the view can load again afterwards.
        try {
            setOnWebViewCallback(null);
            setOnWebViewPageCallback(null);
            stopLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //释放WebView
    public void release() {
        try {
            // Listeners are cleared first, so loading about:blank triggers no page callbacks. The
            // view is then detached from its parent and its history cleared before destroy; any
            // exception is only printed.
            setOnWebViewCallback(null);
            setOnWebViewPageCallback(null);
            stopLoading();
            loadUrl(URL_BLANK);
            if (getParent() != null)
                ((ViewGroup) getParent()).removeView(this);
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

    public interface OnWebViewCallback {
        /**
         * Receives the full URL of a non-web, non-tel link, e.g. a custom-scheme link.
         */
        void onCallJava(String url);
    }

    public OnWebViewPageCallback getOnWebViewPageCallback() {
        return onWebViewPageCallback;
    }

    public void setOnWebViewPageCallback(OnWebViewPageCallback onWebViewPageCallback) {
        this.onWebViewPageCallback = onWebViewPageCallback;
    }

    public interface OnWebViewPageCallback {
        void onPageStart(String url);

        /**
         * hasError is true when any error path ran between onPageStart and this call.
         */
        void onPageFinish(String url, boolean hasError);

        void onPageError();
    }

    public OnWebViewVideoCallback getOnWebViewVideoCallback() {
        return onWebViewVideoCallback;
    }

    public void setOnWebViewVideoCallback(OnWebViewVideoCallback onWebViewVideoCallback) {
        this.onWebViewVideoCallback = onWebViewVideoCallback;
    }

    public interface OnWebViewVideoCallback {
        View getVideoLoadingProgressView();

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();

        /**
         * goBack asks this to decide between closing the video and going back in history.
         */
        boolean isShow();
    }

    public void setVerticalTrackDrawable(int resId) {
        // A resId of 0 leaves the drawable null; below API 29 the call changes nothing because the
        // setter is used only from API 29.
        Drawable drawable = null;
        if (resId != 0)
            drawable = ResourcesCompat.getDrawable(getResources(), resId, null);
        if (Build.VERSION.SDK_INT >= 29)
            setVerticalScrollbarTrackDrawable(drawable);
    }

    public void setVerticalScrollBarDrawable(int resId) {
        Drawable drawable = null;
        if (resId != 0)
            drawable = ResourcesCompat.getDrawable(getResources(), resId, null);
        if (Build.VERSION.SDK_INT >= 29)
            setVerticalScrollbarThumbDrawable(drawable);
    }

    public void setUseWideViewPort(boolean useWideViewPort) {
        this.useWideViewPort = useWideViewPort;
        // Applies to the settings at once, so changing it after construction takes effect on the
        // next layout or load.
        this.getSettings().setUseWideViewPort(this.useWideViewPort);
    }


    public String getUserAgent() {
        // Reads the live string from the settings, including anything setUserAgent appended.
        WebSettings webSettings = getSettings();
        return webSettings.getUserAgentString();
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        WebSettings webSettings = getSettings();
        // Appends a space and the token to the current string, so each call extends it; e.g. a
        // default UA plus "App" becomes "<default> App", while an empty or null value leaves it
        // unchanged.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + (TextUtils.isEmpty(this.userAgent) ? "" : " " + this.userAgent));
    }

    public void loadFile(String file) {
        loadUrl("file://" + file);
    }

    public static String forMobile(String content) {
        // The content is inserted as is, without escaping; e.g. "<p>Hi</p>" comes out between the
        // body tags, ready for loadData.
        StringBuffer sb = new StringBuffer();
        sb.append(EMPTY_PAGE_START);
        sb.append(content);
        sb.append(EMPTY_PAGE_END);
        return sb.toString();
    }
}
