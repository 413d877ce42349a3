/*
 * Shows one news item in an embedded X5 web view, taking the item from a sticky NewsEvent on
 * EventBus and filling the toolbar title and the header with publish time and read count. The
 * first load, retries and pull-to-refresh all go through the web view, and the page callbacks
 * settle the refresh indicator and the cover state. After each page finishes, injected JavaScript
 * adds image tap handlers, word breaking and fallback side padding. Image taps come back through
 * the "Android" JavaScript bridge and open a full-screen image viewer. Back navigation, from the
 * toolbar arrow or the back key, steps through web history before it closes the screen.
 */
package com.renrelia.music.view.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.library.common.utils.ArrayUtils;
import com.library.common.utils.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrelia.music.R;
import com.renrelia.music.model.local.NewsEvent;
import com.renrelia.music.model.response.common.News;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.IWebViewX5;
import com.renrelia.music.view.custom.OnWebViewVideoX5CallbackImpl;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.jsinterface.JsInterfaceImages;

import org.greenrobot.eventbus.EventBus;

public class NewsDetailActivity extends BaseCombinationActivity implements Toolbar.OnToolbarLeftImageClickListener, IWebViewX5.OnWebViewPageCallback, CoverView.OnRefreshListener, OnRefreshListener, JsInterfaceImages.OnJsBridgeCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;// 标题栏
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_date_time)
    TextView tvDateTime;//发布时间
    @BindView(R.id.tv_count)
    TextView tvCount; // 阅读次数
    @BindView(R.id.cv_view)
    CoverView cvView;//覆盖层
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;// 下拉刷新控件
    @BindView(R.id.iwv_web)
    IWebViewX5 iwvWeb;// 浏览器内容控件
    @BindView(R.id.iv_anchor)
    ImageView ivAnchor;
    /**
     * Item taken from the sticky event; its title, url, publish time and read count drive
     * everything the screen shows and loads.
     */
    News news;
    OnWebViewVideoX5CallbackImpl videoCallback;

    @Override
    protected int onLayout() {
        return R.layout.activity_art_news_detail;
    }

    @Override
    protected void onInitStatusBar() {
        super.onInitStatusBar();
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // Requires a NewsEvent to be posted sticky before this screen starts. Removing it consumes
        // the event, so a later screen does not get it again.
        news = EventBus.getDefault().removeStickyEvent(NewsEvent.class).getNews();

        // 标题栏
        toolbar.setCenterText(news.getTitle());
        toolbar.setCenterTextColor(getColorRes(R.color.color_text_toolbar_primary_light));
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setOnLeftImageClickListener(this);
        // 覆盖层
        cvView.setOnRefreshListener(this);
        // 下拉刷新控件
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableOverScrollDrag(true);
        srlRefresh.setOnRefreshListener(this);
        // 浏览器内容控件
        iwvWeb.setVerticalTrackDrawable(0);
        iwvWeb.setVerticalScrollBarDrawable(R.drawable.scrollbar_vertical_track_x5);
        // The name "Android" must match the window.Android object that the script injected in
        // onPageFinish calls, and the name removed again in onDestroy.
        iwvWeb.addJavascriptInterface(new JsInterfaceImages(this), "Android");
        iwvWeb.setOnWebViewPageCallback(this);
        videoCallback = new OnWebViewVideoX5CallbackImpl(this);
        iwvWeb.setOnWebViewVideoCallback(videoCallback);

        tvDateTime.setText(StringUtils.ifNull(news.getPublishTime())); // 为空时显示默认值
        // When the read count is present, for example "120", the text becomes "阅读：120".
        tvCount.setText(StringUtils.isNull(news.getReadNum()) ? "" : String.format("阅读：%s", news.getReadNum())); // 为空时不显示

        // TextUtils.isEmpty treats both null and "" as empty, so the header row is hidden only
        // when both time and count are missing. If either one is present, the row stays visible.
        rlTop.setVisibility(TextUtils.isEmpty(news.getPublishTime()) && TextUtils.isEmpty(news.getReadNum()) ? View.GONE : View.VISIBLE);
        // The cover view has this activity as its refresh listener, so the first page load goes
        // through onCoverViewRefresh.
        cvView.refresh();
    }

    @Override
    public void onCoverViewRefresh(CoverView view) { // 载入中
        // With no web history this is the first load, so the item's URL is loaded. Once the user
        // has followed links, a retry reloads the current page instead of jumping back to the
        // article.
        if (!iwvWeb.canGoBack()) {
            iwvWeb.loadUrl(news.getUrl());
        } else {
            iwvWeb.reload();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh always reloads whatever page is showing now. The indicator is stopped
        // again in onPageFinish or onPageError.
        iwvWeb.reload();
    }

    @Override
    public void onPageStart(String url) {

    }

    @Override
    public void onPageFinish(String url, boolean result) {

        if (iwvWeb != null) {
            // Defines three functions in the loaded page, which the calls below run by name, so
            // this definition must come first. addOnImgClickListener collects every img src into
            // one array and makes each image call window.Android.onImgClickCallback with its own
            // index and that array. paddingJs adds 15px on any side whose computed body padding is
            // zero. wordBreak sets break-all on every p element so long words wrap.
            iwvWeb.loadUrl("javascript:" +
                    "function addOnImgClickListener() { " +
                    "let images = document.getElementsByTagName('img');" +
                    "let urls = [];" +
                    "for(i = 0 ; i < images.length;i++){" +
                    "urls[i] = images[i].src;" +
                    "};" +
                    "for(i = 0 ; i < images.length;i++)" +
                    "{" +
                    "let index = i;" +
                    "let img = images[i];" +
                    "img.onclick = function(){" +
                    "window.Android.onImgClickCallback(index,urls);" +
                    "};" +
                    "};" +
                    "};" +
                    "function paddingJs() { " +
                    "var body = document.body;" +
                    "let style = window.getComputedStyle(body, null);" +
                    "let paddingL = parseFloat(style.getPropertyValue('padding-left'));" +
                    "let paddingR = parseFloat(style.getPropertyValue('padding-right'));" +
                    "if(paddingL == 0){" +
                    "body.style.paddingLeft='15px';" +
                    "};" +
                    "if(paddingR == 0){" +
                    "body.style.paddingRight='15px';" +
                    "};" +
                    "};" +
                    "function wordBreak() { " +
                    "let tagPs = document.getElementsByTagName('p');" +
                    "for(i = 0 ; i < tagPs.length;i++){" +
                    "tagPs[i].style.wordBreak='break-all';" +
                    "};" +
                    "};");
            // Tapping the third of five images, for example, sends index 2 with all five URLs.
            iwvWeb.loadUrl("javascript:addOnImgClickListener();");
            iwvWeb.loadUrl("javascript:wordBreak();");
            // 未发生页面跳转时才调整内边距
            if (!iwvWeb.canGoBack()) {
                iwvWeb.loadUrl("javascript:paddingJs();"); // 页面无左右内边距时补上 15px
            }
        }

        // Both indicators are stopped whichever way the load ended, so a spinner started by
        // onRefresh does not keep spinning. The cover type depends on result.
        if (srlRefresh != null) {
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            cvView.setCoverType(result ? 3 : 1);
        }
    }

    @Override
    public void onPageError() {
        if (srlRefresh != null) {
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            cvView.setCoverType(3);
        }
    }

    @Override
    public void onToolbarLeftImageClick(View v) {
        // The toolbar arrow walks back through web history first and only closes the activity on
        // the first page.
        if (iwvWeb.canGoBack()) {
            iwvWeb.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While web history exists, the back key goes back one page and is not passed to super, so
        // the activity stays open. On the first page, super handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && iwvWeb.canGoBack()) {
            iwvWeb.goBack();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the bridge registered in onInitComponent before the web view is released.
        if (iwvWeb != null) {
            iwvWeb.removeJavascriptInterface("Android");
            iwvWeb.release();
        }
    }

    @Override
    public void onImgClickCallback(int index, String[] imgUrls) {
        // Called from the injected script with the tapped index and all image URLs of the page. It
        // opens a dark full-screen viewer at that index, with ivAnchor as its source view,
        // Glide-based loading, placeholders and no save button.
        if (imgUrls != null) {
            new XPopup.Builder(getContext())
                    .isLightStatusBar(false)
                    .asImageViewer(ivAnchor, index, ArrayUtils.toArrayList(imgUrls), null, new SmartGlideImageLoader())
                    .setBgColor(getColorRes(R.color.color_page_bg_dark))
                    .isShowSaveButton(false)
                    .isShowPlaceholder(true)
                    .show();
        }
    }
}
