/*
 * Shows a full-screen popup that requests an agreement's content over HTTP by its type and renders
 * that content in a web view, with pull-to-refresh and a cover view for the loading and error
 * states. Creation wires the toolbar, cover view, refresh layout and web view callbacks to this
 * class, then starts the first load through the cover view. A cover-view refresh and a
 * pull-to-refresh both send the same request. The presenter's success or error callback, and later
 * the page-finish or page-error callbacks, stop the refresh animation and switch the cover type.
 * Dismissal destroys the presenter and releases the web view.
 */
package com.renrelia.music.view.dialog.xpopup.privacy;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrelia.music.R;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.common.Agreement;
import com.renrelia.music.presenter.common.AgreementHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.IWebViewX5;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.base.BaseFullScreenPopupView;

public class AgreementH5XPopup extends BaseFullScreenPopupView implements Toolbar.OnToolbarLeftImageClickListener,
        Present<ResponseData>, CoverView.OnRefreshListener, OnRefreshListener,
        IWebViewX5.OnWebViewPageCallback, IWebViewX5.OnWebViewCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.cwv_web_view)
    IWebViewX5 webView;

    /**
     * Created in the constructor with this popup as its result callback; its id is how onPresent
     * and onError tell this presenter's responses apart from others.
     */
    AgreementHttpPresenter agreementHttpPresenter;

    String title;
    /**
     * Passed unchanged to every agreement request; the dialogs in this package pass "1" or "2".
     */
    String type;

    public AgreementH5XPopup(Context context, String title, String type) {
        super(context);
        this.title = title;
        this.type = type;
        agreementHttpPresenter = new AgreementHttpPresenter(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_agreement_h5;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setCenterText(title);
        toolbar.setCenterTextColor(getColorRes(R.color.color_text_toolbar_primary_light));
        toolbar.setOnLeftImageClickListener(this);
        cvView.setOnRefreshListener(this);
        srlRefresh.setOnRefreshListener(this);
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableOverScrollDrag(true);
        webView.setOnWebViewPageCallback(this);
        webView.setOnWebViewCallback(this);
        // Runs last so that every listener and callback wired above is in place before the first
        // load starts.
        cvView.refresh();
    }

    @Override
    public void onCoverViewRefresh(CoverView coverView) {
        agreementHttpPresenter.agreement(type);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        agreementHttpPresenter.agreement(type);
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData responseData, boolean b) {
        if (presenter.getId() == agreementHttpPresenter.getId()) {
            Agreement agreement = (Agreement) responseData.getData();
            // The agreement's content is wrapped by forMobile and loaded as page data rather than
            // fetched from a URL.
            webView.loadData(IWebViewX5.forMobile(agreement.getContent()));
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            // Cover type 1 is the same value onPageFinish sets when the page loads without error.
            cvView.setCoverType(1);
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData responseData, PresenterException e, boolean b) {
        if (presenter.getId() == agreementHttpPresenter.getId()) {
            ErrorUtils.showError(e);
            srlRefresh.finishRefresh();
            // Cover type 3 matches the page-error paths; only the refresh is finished here, not
            // load-more.
            cvView.setCoverType(3);
        }
    }

    @Override
    public void onToolbarLeftImageClick(View v) {
        // Steps back through web history first; the popup is dismissed only when there is no page
        // to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            dismiss();
        }
    }

    @Override
    public void onPageStart(String url) {

    }

    @Override
    public void onPageFinish(String url, boolean hasLoadError) {
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        cvView.setCoverType(hasLoadError ? 3 : 1);
    }

    @Override
    public void onPageError() {
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        cvView.setCoverType(3);
    }

    @Override
    public void onCallJava(String data) {

    }

    @Override
    protected void onDismiss() {
        // The presenter is destroyed and the web view released before the base class completes
        // dismissal.
        agreementHttpPresenter.destroy();
        webView.release();
        super.onDismiss();
    }

    @Override
    protected boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            // The web view has no history on this branch, so the call dismisses the popup; the
            // base handler's result is then returned.
            onToolbarLeftImageClick(toolbar.getIvLeft());
        }
        return super.onBackPressed();
    }

}
