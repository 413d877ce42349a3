/*
 * Shows the sheet-music PDF of one song passed in as a sticky MusicEvent, once storage permission
 * is granted through the permissions dispatcher. A permission grant prepares a per-song folder and
 * triggers the cover view refresh. The refresh downloads the PDF when the local copy is missing or
 * its MD5 differs, then loads it into a main pager view and a thumbnail strip. Purchase state
 * controls the blur, the zoom limit and a purchase popup on cover pages. Collect, export, print
 * and share go through presenters whose callbacks are told apart by presenter id, while EventBus
 * events for login, logout, purchase and collect changes keep the shared music object and the
 * screen in step.
 */
package com.renrelia.music.view.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.library.common.encryption.MD5;
import com.library.common.utils.DateUtils;
import com.library.common.utils.FileUtils;
import com.library.common.utils.ScreenUtils;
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
import com.renrelia.music.model.local.LoginEvent;
import com.renrelia.music.model.local.LogoutEvent;
import com.renrelia.music.model.local.MusicCollectChangedEvent;
import com.renrelia.music.model.local.MusicEvent;
import com.renrelia.music.model.local.MusicHistoryEvent;
import com.renrelia.music.model.local.MusicMoreItemEvent;
import com.renrelia.music.model.local.MusicPurchaseChangedEvent;
import com.renrelia.music.model.local.PurchaseIntentEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.model.response.user.IsMusicPurchasedResult;
import com.renrelia.music.presenter.business.MusicCollectHttpPresenter;
import com.renrelia.music.presenter.local.StaffToPdfRenderPresenter;
import com.renrelia.music.presenter.user.IsMusicPurchasedHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.utils.PayHelper;
import com.renrelia.music.utils.PurchaseUtils;
import com.renrelia.music.utils.SystemPrintHelper;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.PdfControllerTopBar;
import com.renrelia.music.view.custom.pdfview.IPDFView;
import com.renrelia.music.view.custom.pdfview.OnDrawCurrentListener;
import com.renrelia.music.view.custom.pdfview.OnDrawPurchaseListener;
import com.renrelia.music.view.custom.pdfview.impl.PdfFullScreenTapListener;
import com.renrelia.music.view.custom.pdfview.impl.PdfListTapListener;
import com.renrelia.music.view.dialog.xpopup.business.MusicStaffMoreXpopup;
import com.renrelia.music.view.dialog.xpopup.business.PurchasePdfXPopup;
import com.renrelia.music.view.dialog.xpopup.business.StaffToPdfOptionXPopup;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.renrelia.music.view.dialog.xpopup.common.PermissionDialogHelper;
import com.renrelia.music.view.dialog.xpopup.pay.ThirdShareXpopup;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionRequest;

/**
 * Listens to the async sources it starts: presenter results, cover-view refresh, PDF load, page
 * change and download callbacks, top-bar clicks and export confirmation, so each callback has to
 * check which request or view it belongs to.
 */
public class MusicPdfActivity extends BaseCombinationActivity
        implements Present<ResponseData>,
        CoverView.OnRefreshListener,
        OnLoadCompleteListener,
        OnErrorListener,
        OnPageChangeListener,
        FileDownloadCallback,
        PdfControllerTopBar.OnPdfControllerClickListener,
        StaffToPdfOptionXPopup.StaffToPdfOptionConfirmListener {


    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.pdfView)
    IPDFView pdfView;
    @BindView(R.id.pdfListView)
    IPDFView pdfViewList;
    @BindView(R.id.pcb_top_bar)
    PdfControllerTopBar pcbTopBar;
    @BindView(R.id.rl_pdf_list)
    RelativeLayout rlPdfList;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rl_pdf)
    RelativeLayout rlPdf;

    /**
     * Draw hooks for the PDF views: the purchase listener paints the blur cover colour and the
     * current listener a border and text colour; both are configured once in onInitComponent and
     * handed to loadPdf.
     */
    OnDrawCurrentListener onDrawCurrentListener;
    OnDrawPurchaseListener onDrawPurchaseListener;

    MusicCollectHttpPresenter musicCollectHttpPresenter;
    /**
     * A second MusicCollectHttpPresenter used only for uncollect requests; keeping it separate
     * lets onPresent and onError tell collect and uncollect results apart by presenter id.
     */
    MusicCollectHttpPresenter musicScatterPresenter;
    StaffToPdfRenderPresenter staffToPdfRenderPresenter;
    IsMusicPurchasedHttpPresenter isMusicPurchasedHttpPresenter;


    /**
     * Copied from music at startup; they keep their values even if music is later replaced by a
     * MusicCollectChangedEvent, and they name the cache folder, the PDF file and the request
     * parameters.
     */
    String musicId;
    String musicName;
    Music music;

    /**
     * Per-song cache folder, null until storage permission is granted; onCoverViewRefresh and the
     * print action read it, so they must not run before that.
     */
    File staffRootFolder;

    @Override
    protected int onLayout() {
        return R.layout.activity_staff_pdf;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();

        EventBus eventBus = EventBus.getDefault();
        // Requires a sticky MusicEvent to have been posted before this activity starts, otherwise
        // getMusic is called on null; removing it means a later instance will not receive the same
        // event again.
        music = eventBus.removeStickyEvent(MusicEvent.class).getMusic();
        this.musicId = music.getId();
        this.musicName = music.getName();
        // Records the opened song in history as soon as the screen starts, before permission or
        // download.
        eventBus.post(new MusicHistoryEvent(music));

        //网络请求 P
        musicCollectHttpPresenter = new MusicCollectHttpPresenter(this);
        musicScatterPresenter = new MusicCollectHttpPresenter(this);
        staffToPdfRenderPresenter = new StaffToPdfRenderPresenter(this);
        isMusicPurchasedHttpPresenter = new IsMusicPurchasedHttpPresenter(this);

        pcbTopBar.setOnPdfControllerClickListener(this);
        pcbTopBar.collectStatusChanged(music.getFavorite());
        pcbTopBar.setBtnVisibility(pcbTopBar.getIvMusicStaff(), View.GONE);

        rlPdfList.setVisibility(View.INVISIBLE);

        // The more button stays disabled until loadComplete, so export, print and share cannot act
        // on a file that has not loaded yet.
        pcbTopBar.setBtnEnable(pcbTopBar.getIvMore(), false);

        //主页面回调监听
        onDrawPurchaseListener = new OnDrawPurchaseListener(pdfView);
        onDrawPurchaseListener.setCoverColor(getColorRes(R.color.color_view_blur_cover));

        //列表页面回调监听
        onDrawCurrentListener = new OnDrawCurrentListener(pdfView);
        onDrawCurrentListener.setBorderColor(getColorRes(R.color.color_text_accent_height_light));
        onDrawCurrentListener.setTextColor(getColorRes(R.color.color_text_primary_light));

        // Refresh is only triggered from onPermissionRequestSuccess after the permission dialog
        // below leads to a grant; the dialog's other callback finishes the activity.
        cvView.setOnRefreshListener(this);

        //需要运行时写入权限
        PermissionDialogHelper.showDialog(
                getActivity(),
                () -> MusicPdfActivityPermissionsDispatcher.onPermissionAgreeWithPermissionCheck(this),
                this::finish,
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        );
    }

    /**
     * Builds the song folder as the music staff folder plus musicId, for example .../42 for id 42,
     * and only then refreshes, because onCoverViewRefresh reads staffRootFolder.
     */
    private void onPermissionRequestSuccess() {
        staffRootFolder = FolderManager.getMusicStaffFolder();
        staffRootFolder = FileUtils.mkdirs(staffRootFolder.getPath() + File.separator + musicId);
        cvView.refresh();
    }

    /**
     * 刷新乐谱（下载或从本地缓存取出）
     *
     * @param self 覆盖视图
     */
    @Override
    public void onCoverViewRefresh(CoverView self) {
        // Closes any purchase popup left from a previous load, since a refresh after a purchase
        // change reloads the file with a new blur state.
        dismissPurchase();

        //歌谱文件地址（PDF）
        String pdfUrl = music.getMusicPdf();
        // The URL suffix is appended straight after musicName, and an empty suffix falls back to
        // .pdf; for song Alpha in folder .../42 the path becomes .../42/Alpha.pdf.
        String pdfLocalPath = FileUtils.getSuffix(pdfUrl);
        if (TextUtils.isEmpty(pdfLocalPath)) {
            pdfLocalPath = ".pdf";
        }
        pdfLocalPath = staffRootFolder.getPath() + File.separator + musicName + pdfLocalPath;

        //判断本地路径是否存在，是否更新
        boolean pdfExist = FileUtils.exist(pdfLocalPath);
        // True when the server-side MD5 equals the lowercase MD5 of the local file, meaning the
        // cached copy is current.
        boolean pdfOld = StringUtils.equals(music.getMusicPdfMd5(), MD5.MD5LowerCase(new File(pdfLocalPath)));

        Logger.i(" " +
                "\n\n============================加载歌曲《" + musicName + "》================================= " +
                "\n ");
        Logger.i(" " +
                "\nMusicStaff[pdf] url:" + pdfUrl +
                "\nMusicStaff[pdf] path:" + pdfLocalPath +
                "\nMusicStaff[pdf] exist:" + pdfExist +
                "\nMusicStaff[pdf] old:" + pdfOld
        );

        //需要下载乐谱文件
        if (!FileUtils.exist(pdfLocalPath) || !pdfOld) {
            // Downloads when the file is absent or its hash differs, writing to the same path;
            // success comes back through onDownloadCompleted, which loads the file, and failure
            // through onDownloadError.
            FileDownloadManager.getInstance().download(pdfUrl, pdfLocalPath, this);
        }
        //不需要下载直接显示
        else {
            loadPdf(pdfLocalPath);
        }
    }

    /**
     * 文件下载完成
     */
    @Override
    public void onDownloadCompleted(BaseDownloadTask task) {
        Logger.i(" " +
                "\nMusicStaff[pdf] download complete：" + musicName + "");
        // The target path is the pdfLocalPath given to download, so the freshly fetched file is
        // the one displayed.
        loadPdf(task.getTargetFilePath());
    }

    @Override
    public void onDownloadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        Logger.i(" " +
                "\nMusicStaff[pdf] download progress：" + soFarBytes + "/" + totalBytes + "");
        if (cvView != null) {
            // The percentage is soFar over total, scaled to 100 and truncated, so 512 of 2048
            // bytes gives 25; it is appended to the current loading text.
            cvView.setLoadingText(cvView.getLoadingText() + ((int) ((float) soFarBytes / totalBytes * 100)) + "%");
        }
    }

    @Override
    public void onDownloadError(BaseDownloadTask task, Throwable throwable) {
        if (cvView != null) {
            // Cover type 3 is the same state onError sets when PDF loading fails, while
            // loadComplete sets type 1.
            cvView.setCoverType(3);
        }
    }

    /**
     * Loads one file into two views. The main pager gets the load, page-change and error
     * listeners, and the thumbnail list gets none of them, so only the main view drives the cover
     * state and the page counter.
     */
    private void loadPdf(String filePath) {
        // The main view is blurred and held to zoom 1 when the song is not purchased and allows
        // zoom 2 when purchased; taps go to the full-screen listener that holds the top bar, and
        // the thumbnail list below is held to zoom 1 with fixed spacing 8.
        pdfView
                //加载PDF文件
                .fromFile(new File(filePath))

                //未购买模糊
                .isBlur(!PurchaseUtils.purchased(music))

                //其他配置
                .enableSwipe(true)//开启滑动
                .swipeHorizontal(true)//左右切换
                .enableDoubletap(false)

                //实时监听手势
                .onTap(new PdfFullScreenTapListener(pcbTopBar))

                //是否要在底部显示购买说明（模糊）画面
                .onDrawAll(onDrawPurchaseListener)

                .defaultPage(0)

                //事件监听
                .onLoad(this)
                .onPageChange(this)
                .onError(this)

                //批注总开关
                .enableAnnotationRendering(false)

                //抗锯齿状态
                .enableAntialiasing(true)

                .autoSpacing(true)
                .pageFitPolicy(FitPolicy.BOTH)
                .fitEachPage(true)
                .pageSnap(true)
                .pageFling(true)
                .nightMode(false)
                .load();

        //未购买时不可放大
        pdfView.setMaxZoom(PurchaseUtils.purchased(music) ? 2 : 1);


        //初始化列表预览
        pdfViewList
                //加载PDF列表文件
                .fromFile(new File(filePath))
                //开启滑动
                .enableSwipe(true)
                //左右切换
                .swipeHorizontal(true)
                .defaultPage(0)
                .nightMode(false)
                .enableDoubletap(false)

                //监听事件
                .onDrawAll(onDrawCurrentListener)
                .onTap(new PdfListTapListener(pdfView, pdfViewList))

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

        //列表不可放大
        pdfViewList.setMaxZoom(1);
    }

    @Override
    public void loadComplete(int nbPages) {
        // Type 1 reveals the loaded PDF, and enabling the more button here undoes the disable in
        // onInitComponent.
        cvView.setCoverType(1);
        pcbTopBar.setBtnEnable(pcbTopBar.getIvMore(), true);
    }

    @Override
    public void onError(Throwable t) {
        // Handles PDF rendering failure from the main view; presenter failures arrive at the
        // four-argument onError instead.
        Toaster.shortToast("乐谱PDF加载失败");
        cvView.setCoverType(3);
    }

    /**
     * 切换乐谱页回调
     *
     * @param page      当前页
     * @param pageCount 总页数
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        // For an unpurchased song, pages that PurchaseUtils.isCoverPage accepts open the purchase
        // popup. page is zero-based, so the counter shows page + 1, for example page 0 of 5 as
        // 1/5, and the thumbnail list jumps to the same page.
        if (!PurchaseUtils.purchased(music)) {
            if (PurchaseUtils.isCoverPage(page, pageCount)) {
                showPurchase();
            }
        }
        //修改页数
        tvCount.setText(String.format("%s/%s", page + 1, pageCount));
        //设置列表显示位置
        pdfViewList.jumpTo(page, true);
    }

    /**
     * 顶部菜单监听事件
     *
     * @param self 当前点击控件
     */
    @Override
    public void onPdfControllerViewClick(View self) {
        // Routes top-bar clicks by view id; the back button and the music staff button both close
        // the screen, though the staff button is hidden in onInitComponent.
        switch (self.getId()) {
            case R.id.iv_back:
            case R.id.iv_music_staff: {
                finish();
            }
            break;

            case R.id.iv_collect: {
                // Guests are asked to log in instead of sending a request. For a logged-in user,
                // favorite "1" selects uncollect and anything else selects collect, and the
                // loading dialog is closed in onPresent or onError.
                if (GlobalConfig.isGuest()) {
                    ConfirmDialog.show(getActivity(), "您还未登录，立即登录？",
                            () -> PermitVerifierImpl.loginXpopup(getActivity()));
                } else if ("1".equals(music.getFavorite())) {
                    LoadingDialog.show(getActivity());
                    musicScatterPresenter.musicScatter(GlobalConfig.getUserId(), musicId);
                } else {
                    LoadingDialog.show(getActivity());
                    musicCollectHttpPresenter.musicCollect(GlobalConfig.getUserId(), musicId);
                }
            }
            break;

            case R.id.iv_pdf_list: {
                // Toggles the thumbnail strip between visible and invisible; it starts out
                // invisible.
                if (rlPdfList.getVisibility() == View.VISIBLE) {
                    rlPdfList.setVisibility(View.INVISIBLE);
                } else {
                    rlPdfList.setVisibility(View.VISIBLE);
                }
            }
            break;

            case R.id.iv_more: {
                new XPopup.Builder(self.getContext())
                        .isViewMode(true)
                        .asCustom(new MusicStaffMoreXpopup(self.getContext(), musicName, true, true, true, false))
                        .show();
            }
            break;

            default: {

            }
            break;
        }
    }

    /**
     * 乐谱导出为PDF的确认回调
     *
     * @param exportPath 导出地址文件夹
     */
    @Override
    public void onStaffToPdfOptionConfirm(String exportPath) {
        // Export reads the cached file at staff folder/musicId/name.pdf, recreating the folder if
        // needed, and writes name_yyyyMMddHHmmss.pdf into the chosen folder; the result returns
        // through the staffToPdfRenderPresenter branch of onPresent or onError.
        LoadingDialog.show(getContext(), "正在导出...");

        String fromPath = FolderManager.getMusicStaffFolder().getPath();
        fromPath = FileUtils.mkdirs(fromPath + File.separator + music.getId()).getPath();
        fromPath += File.separator + music.getName() + ".pdf";

        String toPath = exportPath + File.separator + music.getName() + "_" + DateUtils.getCurDateStr("yyyyMMddHHmmss") + ".pdf";
        staffToPdfRenderPresenter.render(fromPath, toPath);
    }

    //#################################网络回调##################################################

    /**
     * 请求成功
     */
    @Override
    public void onPresent(Presenter present, ResponseData result, boolean cache) {
        // Results are matched to requests by comparing presenter ids in separate if blocks, so
        // each presenter needs a distinct id for exactly one branch to run.
        int presenterId = present.getId();

        if (presenterId == musicCollectHttpPresenter.getId()) {
            // Marks the song as collected, updates the collect icon and posts
            // MusicCollectChangedEvent with the changed music.
            music.setFavorite("1");
            pcbTopBar.collectStatusChanged(music.getFavorite());

            LoadingDialog.dismiss();
            Toaster.shortToast("已收藏");

            //更新歌曲数据
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
        }

        if (presenterId == musicScatterPresenter.getId()) {
            // Mirror of the collect branch: favorite becomes "0" and the same change event is
            // posted.
            music.setFavorite("0");
            pcbTopBar.collectStatusChanged(music.getFavorite());

            LoadingDialog.dismiss();
            Toaster.shortToast("已取消收藏");

            //更新歌曲数据
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
        }

        if (presenterId == staffToPdfRenderPresenter.getId()) {
            LoadingDialog.dismiss();
            Toaster.shortToast("导出成功");
        }

        if (presenterId == isMusicPurchasedHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            // Only a server status of "1" on a song not yet marked purchased flips the flag. The
            // change event is passed straight to onEvenBus rather than posted, so this screen
            // refreshes and reloads the PDF without blur.
            if (StringUtils.equals("1", ((IsMusicPurchasedResult) result.getData()).getBuyStatus()) && !music.isPurchased()) {
                music.setPurchased(true);
                onEvenBus(new MusicPurchaseChangedEvent(music));
            }
        }
    }

    /**
     * 请求错误
     */
    @Override
    public void onError(Presenter present, ResponseData result, PresenterException e, boolean cache) {
        int presenterId = present.getId();

        if (presenterId == musicCollectHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(e);
        }

        if (presenterId == musicScatterPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(e);
        }

        if (presenterId == staffToPdfRenderPresenter.getId()) {
            LoadingDialog.dismiss();
            Toaster.shortToast("导出失败 " + e.getMessage());
        }

        if (presenterId == isMusicPurchasedHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            // When the purchase check fails, the retry button feeds a LoginEvent back into
            // onEvenBus, which shows loading and repeats the purchase query.
            ConfirmDialog.show(getContext(), "歌曲购买状态未知，若您已购买过该歌曲，请勿重复购买", "重试", () -> onEvenBus(new LoginEvent(GlobalConfig.getUser())), null);
            ErrorUtils.showError(e);
        }
    }

    @Override
    public void onEvenBus(Object event) {
        // Base handling runs first; each event type is then tested in its own if, so an event only
        // triggers its matching branch.
        super.onEvenBus(event);

        if (event instanceof MusicMoreItemEvent) {
            // More-menu items need a logged-in user and a purchased song; otherwise a login
            // prompt, or a purchase prompt that posts PurchaseIntentEvent, is shown and nothing
            // else runs.
            if (GlobalConfig.isGuest()) {
                ConfirmDialog.show(getActivity(), "您还未登录，立即登录？",
                        () -> PermitVerifierImpl.loginXpopup(getActivity()));
                return;
            }
            if (!PurchaseUtils.purchased(music)) {
                ConfirmDialog.show(getContext(), "温馨提示", "购买后使用全部功能", "购买", "取消", () -> {
                    EventBus.getDefault().post(new PurchaseIntentEvent());
                });
                return;
            }

            // Item 2 opens the export options, whose confirm calls onStaffToPdfOptionConfirm; item
            // 1 prints the cached staffRootFolder/musicName.pdf; item 0 opens the share popup.
            // Other values do nothing.
            switch (((MusicMoreItemEvent) event).getItem()) {
                case 2: {
                    new XPopup.Builder(this)
                            .isViewMode(true)
                            .isDarkTheme(false)
                            .borderRadius(getResources().getDimension(R.dimen.dimen_radius_menu))
                            .hasNavigationBar(false)
                            .hasStatusBar(false)
                            .hasShadowBg(true)
                            .hasStatusBarShadow(false)
                            .asCustom(new StaffToPdfOptionXPopup(this, this))
                            .show();
                }
                break;

                case 1: {
                    //跳转系统打印
                    SystemPrintHelper.print(getContext(), staffRootFolder.getAbsolutePath() + File.separator + musicName + ".pdf");
                }
                break;

                case 0: {
                    //弹出三方平台分享框
                    new XPopup.Builder(getContext())
                            .isViewMode(true)
                            .dismissOnTouchOutside(true)
                            .asCustom(new ThirdShareXpopup(getContext(), music))
                            .show();
                }
                break;
            }
        }

        if (event instanceof PurchaseIntentEvent) {
            // Starts payment for the current music object.
            PayHelper.payment(this, music);
        }

        if (event instanceof MusicPurchaseChangedEvent) {
            // Only a change for this song's id refreshes the cover view, which reloads the PDF so
            // the blur, zoom limit and popup follow the new purchase state.
            if (StringUtils.equals(((MusicPurchaseChangedEvent) event).getMusic().getId(), musicId)) {
                cvView.refresh();
            }
        }

        if (event instanceof MusicCollectChangedEvent) {
            // Replaces the music object itself, so purchase checks and later requests use the copy
            // carried by the event.
            music = ((MusicCollectChangedEvent) event).getMusic();
            pcbTopBar.collectStatusChanged(music.getFavorite());
        }

        if (event instanceof LoginEvent) {
            // After login, the purchase state is queried for the current user id, and onPresent
            // handles the answer.
            LoadingDialog.show(getContext());
            isMusicPurchasedHttpPresenter.isMusicPurchased(GlobalConfig.getUserId(), musicId);
        }

        if (event instanceof LogoutEvent) {
            // On logout the local purchase and favorite flags are cleared, and both change events
            // are posted with the updated song.
            music.setPurchased(false);
            music.setFavorite(false);
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
            EventBus.getDefault().post(new MusicPurchaseChangedEvent(music));
        }
    }

    /**
     * 方向改变回调事件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Full screen is reapplied after the orientation change as well.
        super.onConfigurationChanged(newConfig);
        //切换到正常位置
        pdfView.performPageSnap(false);
        ScreenUtils.fullScreen(this, true);
    }

    /**
     * 返回界面时恢复全屏
     */
    @Override
    protected void onResume() {
        super.onResume();
        ScreenUtils.fullScreen(this, true);
    }

    PurchasePdfXPopup purchasePdfXPopup;

    public void showPurchase() {
        // One popup instance is created lazily and reused, because isDestroyOnDismiss(false) keeps
        // it after dismiss; the isShow check stops repeated cover-page changes from stacking it.
        if (purchasePdfXPopup == null) purchasePdfXPopup = new PurchasePdfXPopup(getContext());

        if (!purchasePdfXPopup.isShow()) {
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

    public void dismissPurchase() {
        // Does nothing when the popup has never been created.
        if (purchasePdfXPopup != null) {
            purchasePdfXPopup.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes this activity as a download listener, so a running download no longer calls back
        // into a destroyed screen.
        FileDownloadManager.getInstance().removeDownloadListener(this);

        musicCollectHttpPresenter.destroy();
        musicScatterPresenter.destroy();
        if (pdfView != null) {
            pdfView.onDestroy();
        }
        if (pdfViewList != null) {
            pdfViewList.onDestroy();
            // The current-page draw listener is released together with the list view.
            onDrawCurrentListener = null;
        }
    }

    //#################################权限申请##################################################

    void onPermissionAgree() {
        // Called by the dispatcher once both storage permissions are held or have just been
        // granted.
        onPermissionRequestSuccess();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to the dispatcher, which only acts on its own request code.
        MusicPdfActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void onPermissionDisagree() {
        Toaster.shortToast("您已拒绝APP使用您的照片媒体内容和文件的访问权限，您可在设置中手动打开");
    }

    /**
     * Shows no explanation and asks for the permissions again straight away.
     */
    void showRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Reached when a denial leaves no rationale to show, which is treated as a permanent refusal.
     */
    public void onPermissionNeverAsk() {
        Toaster.shortToast("您已拒绝APP使用您的照片媒体内容和文件的访问权限，您可在设置中手动打开");
    }
}
