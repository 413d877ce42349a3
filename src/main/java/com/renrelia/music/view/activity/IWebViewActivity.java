/*
 * Shows a page in an IWebViewX5. Its title, mode and content come from a sticky IWebViewEvent that
 * must be posted before the activity starts. Type 0 treats the data as markup and loads it after
 * forMobile; type 1 treats it as a URL. Pull-to-refresh reloads the page, and the page callbacks
 * stop the refresh animation whether the load succeeds or fails. Back from the toolbar or the back
 * key first steps through web history and closes the activity only when there is none.
 */
package com.renrelia.music.view.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.library.common.utils.UrlUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrelia.music.R;
import com.renrelia.music.model.local.IWebViewEvent;
import com.renrelia.music.view.custom.IWebViewX5;
import com.renrelia.music.view.custom.Toolbar;

import org.greenrobot.eventbus.EventBus;

public class IWebViewActivity extends BaseCombinationActivity implements Toolbar.OnToolbarLeftImageClickListener, IWebViewX5.OnWebViewPageCallback, OnRefreshListener, IWebViewX5.OnWebViewCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.iwv_web)
    IWebViewX5 iwvWeb;
    @BindView(R.id.iv_anchor)
    ImageView ivAnchor;

    /**
     * Read once from the event. A type other than 0 or 1 loads nothing.
     */
    int type;
    String title;
    String data;

    @Override
    protected void onInitStatusBar() {
        super.onInitStatusBar();
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // removeStickyEvent takes the event so it is not delivered again. It returns null when
        // none was posted, so a posted event is a precondition of this line.
        IWebViewEvent event = EventBus.getDefault().removeStickyEvent(IWebViewEvent.class);
        this.title = event.getTitle();
        this.type = event.getType();
        this.data = event.getData();

        toolbar.setCenterText(title);
        toolbar.setCenterTextColor(getColorRes(R.color.color_text_toolbar_primary_light));
        toolbar.setLeftImage(R.drawable.ic_back_dark);

        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableOverScrollDrag(true);
        srlRefresh.setOnRefreshListener(this);

        toolbar.setOnLeftImageClickListener(this);

        iwvWeb.setOnWebViewPageCallback(this);

        // Type 0: data is markup, passed through forMobile before loading.
        if (this.type == 0) {
            iwvWeb.loadData(IWebViewX5.forMobile(data));
        }

        // Type 1: data is a URL loaded as is.
        if (this.type == 1) {
            iwvWeb.loadUrl(data);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_iweb;
    }

    /**
     * Reloads the current page. The refresh animation is ended later by onPageFinish or
     * onPageError.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        iwvWeb.reload();
    }

    @Override
    public void onPageStart(String url) {

    }

    @Override
    public void onPageFinish(String url, boolean success) {
        // unbind sets this field to null, so a page callback that arrives late must check it.
        if (srlRefresh != null) {
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
        }
    }

    @Override
    public void onPageError() {
        // The same guard as onPageFinish, so a failed load also ends the refresh animation.
        if (srlRefresh != null) {
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
        }
    }

    @Override
    public void onCallJava(String url) {
        UrlUtils.getParams(url);
    }

    @Override
    public void onToolbarLeftImageClick(View view) {
        // Walks back through the page history first and closes the activity only when there is
        // nothing left.
        if (iwvWeb.canGoBack()) {
            iwvWeb.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the page has history, super.onKeyDown is skipped, so the activity's own back
        // handling never starts and only the web view steps back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && iwvWeb.canGoBack()) {
            iwvWeb.goBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because unbind nulls this field.
        if (iwvWeb != null) {
            iwvWeb.release();
        }
    }
}
