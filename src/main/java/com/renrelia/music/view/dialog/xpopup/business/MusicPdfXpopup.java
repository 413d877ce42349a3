/*
 * Shows one music item's sheet-music PDF full screen, with a horizontally paged main viewer and a
 * thumbnail strip, both limited by the music's purchase state. The constructor makes a folder for
 * the music and calls downloadPdf. downloadPdf reuses the local file when its MD5 matches the one
 * held on the music object and otherwise downloads it; both routes end in loadPdf, which fills
 * both viewers once the popup has been created. Page changes keep the counter and the strip in
 * step, and for unpurchased music they raise the purchase popup on cover pages. The top bar drives
 * closing, collect or uncollect through two presenters, the more-options menu and the strip
 * toggle, while EventBus events update purchase and collect state.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.library.common.encryption.MD5;
import com.library.common.utils.FileUtils;
import com.library.common.utils.StringUtils;
import com.library.common.utils.Toaster;
import com.library.net.http.downloader.FileDownloadCallback;
import com.library.net.http.downloader.FileDownloadManager;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lxj.xpopup.XPopup;
import com.orhanobut.logger.Logger;
import com.renrelia.music.R;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.application.PermitVerifierImpl;
import com.renrelia.music.model.local.MusicCollectChangedEvent;
import com.renrelia.music.model.local.MusicPurchaseChangedEvent;
import com.renrelia.music.model.local.PurchaseIntentEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.presenter.business.MusicCollectHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.utils.PurchaseUtils;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.PdfControllerTopBar;
import com.renrelia.music.view.custom.pdfview.IPDFView;
import com.renrelia.music.view.custom.pdfview.OnDrawCurrentListener;
import com.renrelia.music.view.custom.pdfview.OnDrawPurchaseListener;
import com.renrelia.music.view.custom.pdfview.impl.PdfFullScreenTapListener;
import com.renrelia.music.view.custom.pdfview.impl.PdfListTapListener;
import com.renrelia.music.view.dialog.floatview.TipFloatPanel;
import com.renrelia.music.view.dialog.xpopup.base.BaseFullScreenPopupView;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MusicPdfXpopup extends BaseFullScreenPopupView implements Present<ResponseData>, CoverView.OnRefreshListener, OnLoadCompleteListener, OnErrorListener, OnPageChangeListener, FileDownloadCallback, PdfControllerTopBar.OnPdfControllerClickListener {

    /**
     * Values held in musicStaffStatus; resetAlertByMusicStaffStatus maps each one to a tip text,
     * and any other value shows no alert.
     */
    public static final int MUSIC_STAFF_STATUS_LOADING = 0;
    public static final int MUSIC_STAFF_STATUS_SUCCESS = 1;
    public static final int MUSIC_STAFF_STATUS_FAILED = 2;

    @BindView(R.id.pcb_top_bar)
    PdfControllerTopBar pcbTopBar;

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
     * Folder for this music, named by its id under the staff folder, so files of different music
     * never share a directory; the PDF inside it is named from the music name plus the URL's
     * suffix.
     */
    File staffRootFolder;
    Music music;
    String musicId;
    String musicName;
    /**
     * Two instances of the same presenter type, one for collect and one for uncollect; onPresent
     * and onError tell their replies apart only by comparing presenter ids, so the two must keep
     * distinct ids.
     */
    MusicCollectHttpPresenter musicCollectHttpPresenter;
    MusicCollectHttpPresenter musicScatterPresenter;
    OnDrawPurchaseListener onDrawPurchaseListener;
    OnDrawCurrentListener onDrawCurrentListener;
    TipFloatPanel tipFloatPanel;
    /**
     * Created on first need by showPurchase and not destroyed on dismiss, so the same popup is
     * shown again on later cover pages.
     */
    PurchasePdfXPopup purchasePdfXPopup;
    public MusicPdfXpopup(Context context, Music music) {
        super(context);
        this.music = music;
        this.musicId = music.getId();
        this.musicName = music.getName();
        // For example, music id "42" gives the path "<staff folder>/42".
        String musicStaffPath = FolderManager.getMusicStaffFolder().getPath() + File.separator + musicId;
        this.staffRootFolder = FileUtils.mkdirs(musicStaffPath);
        this.musicCollectHttpPresenter = new MusicCollectHttpPresenter(this);
        this.musicScatterPresenter = new MusicCollectHttpPresenter(this);

        // Repeats the path and MD5 steps of downloadPdf only to log them; it changes no state.
        printPdfInfo();
        // Runs before the popup is created, so if the file is already current, loadPdf stops at
        // its isCreated guard; the viewers are then filled by a later downloadPdf call, for
        // example through onCoverViewRefresh.
        downloadPdf();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The more button stays disabled until loadComplete enables it, so the menu cannot open
        // before the PDF has loaded.
        pcbTopBar.setOnPdfControllerClickListener(this);
        pcbTopBar.collectStatusChanged(music.getFavorite());
        pcbTopBar.setBtnEnable(pcbTopBar.getIvMore(),false);

        // INVISIBLE rather than GONE keeps the strip laid out while hidden, so the list viewer
        // still has a size when loadPdf fills it.
        rlPdfList.setVisibility(View.INVISIBLE);

        // Both draw listeners must exist before loadPdf passes them to the viewers: the purchase
        // one paints the cover colour and the current one draws a border and text.
        onDrawPurchaseListener=new OnDrawPurchaseListener(pdfView);
        onDrawPurchaseListener.setCoverColor(getColorRes(R.color.color_view_blur_cover));
        onDrawCurrentListener=new OnDrawCurrentListener(pdfView);
        onDrawCurrentListener.setBorderColor(getColorRes(R.color.color_text_accent_height_light));
        onDrawCurrentListener.setTextColor(getColorRes(R.color.color_text_primary_light));

        cvView.setOnRefreshListener(this);
        cvView.refresh();
    }

    @Override
    public void onCoverViewRefresh(CoverView coverView) {
        downloadPdf();
    }


    //-----------------------------------------------PDF 加载--------------------------------------------------------

    public void downloadPdf() {
        // Any open purchase popup is closed first because the file is about to be reloaded;
        // onPageChanged opens it again if the current page still needs it.
        dismissPurchase();
        String url = music.getMusicPdf();
        // If the URL yields no suffix, ".pdf" is used, so a music named "Song" is stored as
        // "<folder>/Song.pdf".
        String suffix = FileUtils.getSuffix(url);
        if (TextUtils.isEmpty(suffix)) {
            suffix = ".pdf";
        }
        String fileName = musicName + suffix;
        String pdfPath = staffRootFolder.getAbsolutePath() + File.separator + fileName;
        boolean exist = FileUtils.exist(pdfPath);
        String oldMd5 = music.getMusicPdfMd5();
        // The MD5 is taken even when no file exists. A local copy is used only if it exists and
        // its lowercase MD5 equals the expected value; otherwise the file is downloaded again to
        // the same path.
        String md5 = MD5.MD5LowerCase(new File(pdfPath));
        boolean old = StringUtils.equals(oldMd5, md5);
        if (exist && old) {
            loadPdf(pdfPath);
        } else {
            // The popup itself is the download callback; onDestroy removes it from the manager.
            FileDownloadManager.getInstance().download(url, pdfPath, this);
        }
    }

    @Override
    public void onDownloadCompleted(BaseDownloadTask task) {
        Logger.i(" \nMusicStaff[pdf] download complete：" + musicName);
        // The task's target path is the pdfPath passed to download in downloadPdf.
        loadPdf(task.getTargetFilePath());
    }

    @Override
    public void onDownloadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        Logger.i(" \nMusicStaff[pdf] download progress：" + soFarBytes + "/" + totalBytes);
        // The constructor can start a download before the views are bound, so progress can arrive
        // while cvView is still null.
        if(cvView!=null){
            // The float cast avoids integer division, which would give 0; for example, 512 of 2048
            // bytes gives 25.0, shown as "25%".
            float progress = (soFarBytes / (float) totalBytes) * 100;
            String oldText=cvView.getLoadingText();
            cvView.setLoadingText(oldText+(int)progress+"%");
        }

    }

    @Override
    public void onDownloadError(BaseDownloadTask task, Throwable e) {
        // Uses the same cover type as the PDF load error path.
        if (cvView!=null) {
            cvView.setCoverType(3);
        }
    }

    private void loadPdf(String pdfPath) {
        // Views are bound only in onCreate, so calls made earlier stop here.
        if (!isCreated) {
            return;
        }

        // Main viewer: one page per screen, snapped and flung horizontally, with each page fitted
        // both ways. Unpurchased music is blurred and drawn over by onDrawPurchaseListener, and
        // this popup receives the load, page-change and error callbacks.
        pdfView.fromFile(new File(pdfPath))
                .isBlur(!PurchaseUtils.purchased(music))
                .enableSwipe(true)
                .swipeHorizontal(true)
                .enableDoubletap(false)
                .onTap(new PdfFullScreenTapListener(pcbTopBar))
                .onDrawAll(onDrawPurchaseListener)
                .defaultPage(0)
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
        // Zoom is capped at 2 for purchased music and at 1, meaning no zoom, otherwise.
        pdfView.setMaxZoom(PurchaseUtils.purchased(music)?2:1);

        // Thumbnail strip: pages fitted to height with spacing 8 and free scrolling, and no
        // callbacks to the popup. Taps go to PdfListTapListener, which is given both viewers, and
        // onDrawCurrentListener draws the highlight on the current page.
        pdfViewList.fromFile(new File(pdfPath))
                .enableSwipe(true)
                .swipeHorizontal(true)
                .defaultPage(0)
                .nightMode(false)
                .enableDoubletap(false)
                .onDrawAll(onDrawCurrentListener)
                .onTap(new PdfListTapListener(pdfView,pdfViewList))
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
        pdfViewList.setMaxZoom(1);
    }

    @Override
    public void loadComplete(int pageCount) {
        // Only the main viewer registers onLoad, so this runs once for it; the error paths set
        // type 3 instead.
        cvView.setCoverType(1);
        pcbTopBar.setBtnEnable(pcbTopBar.getIvMore(),true);
    }

    @Override
    public void onError(Throwable t) {
        Toaster.shortToast("乐谱PDF加载失败");
        cvView.setCoverType(3);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        if (!PurchaseUtils.purchased(music)) {
            if (PurchaseUtils.isCoverPage(page, pageCount)) {
                showPurchase();
            }
        }
        tvCount.setText(String.format("%s/%s",page+1,pageCount));
        pdfViewList.jumpTo(page,true);
    }

    //------------------------------------------------事件---------------------------------------------

    @Override
    public void onPdfControllerViewClick(View view) {
        switch (view.getId()) {
            // Both back and the music-staff icon close the tip first, then the popup.
            case R.id.iv_back:
            case R.id.iv_music_staff:
                dismissTip();
                dismiss();
                break;
            case R.id.iv_collect:
                // Guests get a login prompt, and no request is sent.
                if (GlobalConfig.isGuest()) {
                    ConfirmDialog.show(getActivity(), "您还未登录，立即登录？", ()-> PermitVerifierImpl.loginXpopup(getActivity()));
                    return;
                }
                // "1" is the value onPresent writes after a successful collect and "0" after
                // uncollect. The loading dialog stays until onPresent or onError dismisses it.
                if ("1".equals(music.getFavorite())) {
                    LoadingDialog.show(getActivity());
                    musicScatterPresenter.musicScatter(GlobalConfig.getUserId(), musicId);
                } else {
                    LoadingDialog.show(getActivity());
                    musicCollectHttpPresenter.musicCollect(GlobalConfig.getUserId(), musicId);
                }
                break;
            case R.id.iv_more:
                //保留字段是否显示
                new XPopup.Builder(view.getContext())
                        .isViewMode(true)
                        .asCustom(new MusicStaffMoreXpopup(view.getContext(), musicName,true,true,true,false))
                        .show();
                break;
            case R.id.iv_pdf_list:
                if (rlPdfList.getVisibility()==View.VISIBLE) {
                    rlPdfList.setVisibility(View.INVISIBLE);
                } else {
                    rlPdfList.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData entity, boolean complete) {
        int presenterId = presenter.getId();
        // Two separate checks on the presenter id; a reply from any other presenter is ignored.
        if (presenterId == musicCollectHttpPresenter.getId()) {
            music.setFavorite("1");
            pcbTopBar.collectStatusChanged(music.getFavorite());
            LoadingDialog.dismiss();
            Toaster.shortToast("已收藏");
            // Other subscribers learn the new favourite state through this event.
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
        }
        if (presenterId == musicScatterPresenter.getId()) {
            music.setFavorite("0");
            pcbTopBar.collectStatusChanged(music.getFavorite());
            LoadingDialog.dismiss();
            Toaster.shortToast("已取消收藏");
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData entity, PresenterException e, boolean logOutCode) {
        int presenterId = presenter.getId();
        if (presenterId == musicCollectHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(e);
        }
        if (presenterId == musicScatterPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(e);
        }
    }

    //---------------------------------------------其他------------------------------------------------------

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_staff_pdf;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The tip panel is created only on the first show, anchored to the music-staff icon; later
        // shows only update its text.
        if (tipFloatPanel == null) {
            tipFloatPanel = new TipFloatPanel(getActivity(),"乐谱加载中...");
            tipFloatPanel.show(pcbTopBar.getIvMusicStaff());
        }
        // Applies the alert for the last stored status, which may have been set while the popup
        // was hidden.
        resetAlertByMusicStaffStatus(musicStaffStatus);

        pcbTopBar.onConfigurationChanged(getResources().getConfiguration());

        // The current page is checked again on each show, so reopening an unpurchased score on a
        // cover page brings the purchase popup back.
        if (!PurchaseUtils.purchased(music)) {
            if (PurchaseUtils.isCoverPage(pdfView.getCurrentPage(), pdfView.getPageCount())) {
                showPurchase();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Snaps the main viewer to a page again after rotation, since the page size changes.
        pdfView.performPageSnap(false);
    }

    @Override
    protected boolean onBackPressed() {
        // Back first closes an open tip; only a further back press reaches the base handling.
        if(isTipShow()){
            dismissTip();
            return true;
        }else{
            return super.onBackPressed();
        }
    }

    @Override
    public void onEvenBus(Object event) {
        super.onEvenBus(event);
        if(event instanceof PurchaseIntentEvent){
            dismissTip();
        }
        if (event instanceof MusicPurchaseChangedEvent) {
            MusicPurchaseChangedEvent mEvent = (MusicPurchaseChangedEvent) event;
            // A refresh for this music's id goes through onCoverViewRefresh to downloadPdf and
            // loadPdf, which rebuild blur and the zoom cap from the new purchase state.
            music = mEvent.getMusic();
            if (StringUtils.equals(music.getId(), musicId)) {
                cvView.refresh();
            }
        }
        if (event instanceof MusicCollectChangedEvent) {
            MusicCollectChangedEvent mEvent = (MusicCollectChangedEvent) event;
            music = mEvent.getMusic();
            pcbTopBar.collectStatusChanged(music.getFavorite());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops a download that finishes later from calling back into this popup;
        // the presenters are released as well.
        FileDownloadManager.getInstance().removeDownloadListener(this);
        musicCollectHttpPresenter.destroy();
        musicScatterPresenter.destroy();
        if (pdfView != null) {
            pdfView.onDestroy();
        }
        if (pdfViewList!=null) {
            pdfViewList.onDestroy();
            onDrawCurrentListener=null;
        }
    }

    /**
     * Starts at LOADING and is changed only by the onMusicStaff methods, which can run while the
     * popup is hidden; onShow then applies the stored status.
     */
    int musicStaffStatus = MUSIC_STAFF_STATUS_LOADING;

    /**
     * The parameter shadows the field; onShow passes the field's current value.
     */
    private void resetAlertByMusicStaffStatus(int musicStaffStatus) {
        switch (musicStaffStatus) {
            case MUSIC_STAFF_STATUS_LOADING:
                onMusicStaffLoading();
                break;
            case MUSIC_STAFF_STATUS_SUCCESS:
                onMusicStaffSuccess();
                break;
            case MUSIC_STAFF_STATUS_FAILED:
                onMusicStaffFailed();
                break;
        }
    }

    public void onMusicStaffLoading() {
        musicStaffStatus = MUSIC_STAFF_STATUS_LOADING;
        // The text changes only while the popup is shown and the panel exists; otherwise only the
        // status is stored.
        if (isShow()) {
            if (tipFloatPanel != null) {
                tipFloatPanel.setAlert("乐谱加载中...");
            }
        }
    }

    public void onMusicStaffSuccess() {
        musicStaffStatus = MUSIC_STAFF_STATUS_SUCCESS;
        if (isShow()) {
            if (tipFloatPanel != null) {
                tipFloatPanel.setAlert("乐谱加载完成,去播放乐谱");
            }
        }
    }

    public void onMusicStaffFailed() {
        musicStaffStatus = MUSIC_STAFF_STATUS_FAILED;
        if (isShow()) {
            if (tipFloatPanel != null) {
                tipFloatPanel.setAlert("乐谱加载失败");
            }
        }
    }

    /**
     * Returns false until the first onShow creates the panel.
     */
    public boolean isTipShow() {
        if (tipFloatPanel != null) {
            return tipFloatPanel.isShow();
        }
        return false;
    }

    public void dismissTip() {
        if (tipFloatPanel != null) {
            tipFloatPanel.dismiss();
        }
    }

    public void dismissPurchase() {
        if (purchasePdfXPopup != null) {
            purchasePdfXPopup.dismiss();
        }
    }

    /**
     * 支付
     */
    public void showPurchase() {
        // The isShow check keeps repeated cover-page changes from showing the same popup twice;
        // touching outside does not close it.
        if (purchasePdfXPopup == null) {
            purchasePdfXPopup = new PurchasePdfXPopup(getContext());
        }
        if (!purchasePdfXPopup.isShow()) {
            new XPopup.Builder(getContext())
                    .isViewMode(true)
                    .isCenterHorizontal(true)
                    .borderRadius(getContext().getResources().getDimension(R.dimen.dimen_radius_menu))
                    .hasShadowBg(false)
                    .isDarkTheme(true)//是否是黑暗主题
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(false)
                    .asCustom(purchasePdfXPopup)
                    .show();
        }
    }

    /**
     * Builds the path and MD5 with the same steps as downloadPdf, so a change to one should be
     * made to both.
     */
    private void printPdfInfo() {
        String url = music.getMusicPdf();
        String suffix = FileUtils.getSuffix(url);
        if (TextUtils.isEmpty(suffix)) {
            suffix = ".pdf";
        }
        String fileName = musicName + suffix;
        String pdfPath = staffRootFolder.getAbsolutePath() + File.separator + fileName;
        boolean exist = FileUtils.exist(pdfPath);
        String oldMd5 = music.getMusicPdfMd5();
        String md5 = MD5.MD5LowerCase(new File(pdfPath));
        boolean old = StringUtils.equals(oldMd5, md5);
        Logger.i(" \nMusicStaff[pdf] url:" + url
                + "\nMusicStaff[pdf] path:" + pdfPath
                + "\nMusicStaff[pdf] exist:" + exist
                + "\nMusicStaff[pdf] old:" + old);
    }

}
