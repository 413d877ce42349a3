/*
 * Shows one PDF score from local storage in two synchronised horizontal views: a paged main view
 * and a thumbnail strip. onInitComponent wires the listeners and starts the storage permission
 * check; once access is held, the cover view's refresh reaches onCoverViewRefresh, which loads the
 * same file into both views. Page changes in the main view update the counter and scroll the
 * strip, while taps on the strip move the main view. While purchased is false the main view is
 * blurred and a purchase popup appears on pages PurchaseUtils.isCoverPage accepts; the collect
 * button sets the flag and reloads.
 */
package com.renrelia.music.view.activity;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.library.common.utils.ScreenUtils;
import com.library.common.utils.Toaster;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.lxj.xpopup.XPopup;
import com.renrelia.music.R;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.presenter.business.MusicCollectHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.utils.PurchaseUtils;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.PdfControllerTopBar;
import com.renrelia.music.view.custom.pdfview.IPDFView;
import com.renrelia.music.view.custom.pdfview.OnDrawCurrentListener;
import com.renrelia.music.view.custom.pdfview.OnDrawPurchaseListener;
import com.renrelia.music.view.dialog.xpopup.business.PurchasePdfXPopup;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;

import java.io.File;

import permissions.dispatcher.PermissionRequest;

/**
 * The activity is itself the listener for main-view load, error and page events, for taps on the
 * strip, for top-bar clicks and for cover refreshes, so these callbacks share its fields.
 */
public class TestPdfActivity extends BaseCombinationActivity implements Present<ResponseData>,
        CoverView.OnRefreshListener,
        OnLoadCompleteListener,
        OnErrorListener,
        OnPageChangeListener,
        PdfControllerTopBar.OnPdfControllerClickListener,
        OnTapListener
{
    @BindView(R.id.pcb_top_bar)
    PdfControllerTopBar mcbTopBar;
    @BindView(R.id.rl_pdf)
    RelativeLayout rlPdf;
    @BindView(R.id.pdfView)
    IPDFView pdfView;
    @BindView(R.id.rl_pdf_list)
    RelativeLayout rlPdfList;
    @BindView(R.id.pdfListView)
    IPDFView pdfViewList;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.cv_view)
    CoverView cvView;

    /**
     * Both presenters report back to this activity, and onError tells them apart by comparing
     * getId values.
     */
    MusicCollectHttpPresenter musicCollectHttpPresenter;
    MusicCollectHttpPresenter musicScatterPresenter;
    PurchasePdfXPopup purchasePdfXPopup;

    /**
     * False makes loadPdf blur the main view and lets onPageChanged show the purchase popup; only
     * the collect button sets it to true.
     */
    boolean purchased = false;
    /**
     * Attached to the main view through onDrawAll, with a cover colour set in onInitComponent.
     */
    OnDrawPurchaseListener onDrawPurchaseListener;
    /**
     * Built around the main view but attached to the strip; it gets border and text colours in
     * onInitComponent and is nulled in onDestroy.
     */
    OnDrawCurrentListener onDrawCurrentListener;

    @Override
    protected int onLayout() {
        return R.layout.activity_staff_pdf;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        musicCollectHttpPresenter = new MusicCollectHttpPresenter(this);
        musicScatterPresenter = new MusicCollectHttpPresenter(this);
        mcbTopBar.setOnPdfControllerClickListener(this);
        // The music-staff button is hidden here, though onPdfControllerViewClick still handles its
        // id.
        mcbTopBar.setBtnVisibility(mcbTopBar.getIvMusicStaff(), View.GONE);

        // INVISIBLE rather than GONE keeps the strip measured and laid out while it is hidden.
        rlPdfList.setVisibility(View.INVISIBLE);

        onDrawPurchaseListener = new OnDrawPurchaseListener(pdfView);
        onDrawPurchaseListener.setCoverColor(getColorRes(R.color.color_view_blur_cover));
        onDrawCurrentListener = new OnDrawCurrentListener(pdfView);
        onDrawCurrentListener.setBorderColor(getColorRes(R.color.color_text_accent_height_light));
        onDrawCurrentListener.setTextColor(getColorRes(R.color.color_text_primary_light));

        cvView.setOnRefreshListener(this);

        // If the permissions are already held, the PDF load starts synchronously from this call;
        // otherwise it waits for onRequestPermissionsResult.
        TestPdfActivityPermissionsDispatcher
                .onPermissionAgreeWithPermissionCheck(this);
    }

    private void onPermissionRequestSuccess() {
        // The cover view's refresh listener, set in onInitComponent, is this activity, so this
        // leads to onCoverViewRefresh.
        cvView.refresh();
    }

    @Override
    public void onCoverViewRefresh(CoverView view) {
        // A fixed absolute path on external storage; if the file cannot be opened, the main view
        // reports it through onError.
        String url = "/storage/emulated/0/Android/data/com.renrelia.music.dev/files/app/084E0343A0486FF05530DF6C705C8BB4/userHold/musicStaff/1608714764702326786/BrahWiMeSample.pdf";
        loadPdf(url);
    }

    private void loadPdf(String url) {
        // Main view: blurred unless purchased, swiped sideways, with each page fitted to the
        // screen and page snap and fling on, so a swipe moves exactly one page. Its own tap
        // handler toggles the top bar between full and normal screen. Only this view reports load
        // completion, page changes and errors back to the activity.
        pdfView
                .fromFile(new File(url))
                .isBlur(!purchased)
                .enableSwipe(true)
                .swipeHorizontal(true)
                .enableDoubletap(false)
                .onTap(event -> {
                    if (mcbTopBar.isFullScreen()) {
                        mcbTopBar.onNormalScreen();
                    } else {
                        mcbTopBar.onFullScreen();
                    }
                    return false;
                })
                .defaultPage(0)
                .onDrawAll(onDrawPurchaseListener)
                .onLoad(this)
                .onPageChange(this)
                .onError(this)
                .enableAnnotationRendering(false)
                .enableAntialiasing(true)
                .autoSpacing(true)
                .pageFitPolicy(FitPolicy.BOTH)
                .fitEachPage(true)
                .pageSnap(true)
                .pageFling(true)
                .nightMode(false)
                .load();

        // Strip: fixed 8-unit spacing, pages fitted to its height, and no snap or fling, so it
        // scrolls freely. Taps go to this activity's onTap and onDrawCurrentListener draws over
        // its pages; it has no load or error listener.
        pdfViewList
                .fromFile(new File(url))
                .enableSwipe(true)
                .swipeHorizontal(true)
                .defaultPage(0)
                .nightMode(false)
                .enableDoubletap(false)
                .onDrawAll(onDrawCurrentListener)
                .onTap(this)
                .enableAnnotationRendering(false)
                .enableAntialiasing(true)
                .spacing(8)
                .autoSpacing(false)
                .pageFitPolicy(FitPolicy.HEIGHT)
                .fitEachPage(false)
                .pageSnap(false)
                .pageFling(false)
                .nightMode(false)
                .load();
    }

    @Override
    public void loadComplete(int nbPages) {
        // Runs only for the main view, so the cover changes type without waiting for the strip to
        // finish loading.
        cvView.setCoverType(1);
    }

    @Override
    public void onError(Throwable error) {
        // The toast says the score PDF failed to load; the cover view then switches to type 3.
        Toaster.shortToast("乐谱PDF加载失败");
        cvView.setCoverType(3);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Runs on every page change; showPurchase checks whether the popup is already open, so
        // landing on several such pages does not stack popups.
        if (!purchased && PurchaseUtils.isCoverPage(page, pageCount)) {
            showPurchase();
        }
        // Pages are zero-based, so page 0 of a 12-page file shows "1/12".
        tvCount.setText(String.format("%s/%s", page + 1, pageCount));
        // Keeps the strip on the main view's page with an animated scroll; strip taps feed back
        // through onTap into the main view.
        pdfViewList.jumpTo(page, true);
    }

    @Override
    public boolean onTap(MotionEvent e) {
        // map the tapped x position in the thumbnail strip to a page and show it in the main view
        float x = e.getX();
        // Negating the strip's current X offset gives how far it has scrolled; for example, an
        // offset of -300 and a tap at x 100 gives position 400.
        float xAll = -pdfViewList.getCurrentXOffset() + x;
        // Turns the absolute position into a fraction of the strip's full length: 400 over a
        // document length of 2000 gives 0.2.
        float xPositionOffset = xAll / pdfViewList.getDocLen();
        // The strip resolves the fraction to the page lying at that point; jumping the main view
        // then fires onPageChanged, which re-centres the strip.
        int newPage = pdfViewList.getPageAtPositionOffset(xPositionOffset);
        this.pdfView.jumpTo(newPage, true);
        return false;
    }

    @Override
    public void onPdfControllerViewClick(View view) {
        // Back and music-staff both close the screen. Collect marks the score purchased and
        // reloads both views directly, so the blur is dropped. The list button toggles the strip.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_music_staff:
                finish();
                break;
            case R.id.iv_collect:
                purchased = true;
                onCoverViewRefresh(cvView);
                break;
            case R.id.iv_pdf_list:
                if (rlPdfList.getVisibility() == View.VISIBLE) {
                    rlPdfList.setVisibility(View.INVISIBLE);
                } else {
                    rlPdfList.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public void showPurchase() {
        // The popup is created once and then reused; isDestroyOnDismiss(false) below keeps it
        // valid after it is dismissed.
        if (purchasePdfXPopup == null) {
            purchasePdfXPopup = new PurchasePdfXPopup(getContext());
        }
        if (!purchasePdfXPopup.isShow()) {
            // View mode, no shadow and no dismissal by touching outside; only the popup itself can
            // close it.
            new XPopup.Builder(getContext())
                    .isViewMode(true)
                    .isCenterHorizontal(true)
                    .borderRadius(getContext().getResources().getDimension(R.dimen.dimen_radius_menu))
                    .hasShadowBg(false)
                    .isDarkTheme(true)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(false)
                    .asCustom(purchasePdfXPopup)
                    .show();
        }
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData response, boolean fromCache) {
        presenter.getId();
    }

    @Override
    public void onError(Presenter presenter, ResponseData response, PresenterException ex, boolean fromCache) {
        // Either presenter's error closes the loading dialog and shows the exception through
        // ErrorUtils.
        int id = presenter.getId();
        if (id == musicCollectHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(ex);
        }
        if (id == musicScatterPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Asks the main view to snap to a page again after the configuration changes, for example
        // on rotation.
        pdfView.performPageSnap(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full screen is reapplied on every resume, not just once at creation.
        ScreenUtils.fullScreen(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind in the view binding sets the view fields to null, so the PDF views are checked
        // before they are released.
        musicCollectHttpPresenter.destroy();
        musicScatterPresenter.destroy();
        if (pdfView != null) {
            pdfView.onDestroy();
        }
        if (pdfViewList != null) {
            pdfViewList.onDestroy();
            onDrawCurrentListener = null;
        }
    }

    /**
     * Called by the dispatcher when the storage permissions are already held or have just been
     * granted.
     */
    void onPermissionAgree() {
        onPermissionRequestSuccess();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on its own request code and routes the result to the agree,
        // never-ask or disagree handlers.
        TestPdfActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void onPermissionDisagree() {
        // The toast says access to photos, media and files was refused and can be turned on in
        // settings.
        Toaster.shortToast("您已拒绝APP使用您的照片媒体内容和文件的访问权限，您可在设置中手动打开");
    }

    void showRationale(PermissionRequest request) {
        // No explanation is shown; proceeding goes straight to the system permission request.
        request.proceed();
    }

    /**
     * Same message as a plain refusal; it is reached when the system no longer offers the
     * rationale after a denial.
     */
    public void onPermissionNeverAsk() {
        Toaster.shortToast("您已拒绝APP使用您的照片媒体内容和文件的访问权限，您可在设置中手动打开");
    }
}
