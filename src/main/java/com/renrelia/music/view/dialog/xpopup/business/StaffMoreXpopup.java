/*
 * Bottom-sheet menu for a single Music item that offers sharing, printing, PDF export and
 * collecting or uncollecting it. Share, print and export first check the purchase and then the
 * login state. Print and export both download the staff file to the path from localStaffPath.
 * After that, print hands the file to the system printer, and export opens StaffToPdfOptionXPopup,
 * whose confirm calls back into onStaffToPdfOptionConfirm to render a PDF. Three presenters report
 * results through onPresent and onError, which match them by presenter id, and each branch closes
 * the loading dialog that the request opened.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.common.utils.DateUtils;
import com.library.common.utils.FileUtils;
import com.library.common.utils.Toaster;
import com.library.net.http.downloader.FileDownloadCallback;
import com.library.net.http.downloader.FileDownloadManager;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.application.PermitVerifierImpl;
import com.renrelia.music.model.local.MusicCollectChangedEvent;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.presenter.business.MusicCollectHttpPresenter;
import com.renrelia.music.presenter.local.StaffToPdfRenderPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.utils.PayHelper;
import com.renrelia.music.utils.PurchaseUtils;
import com.renrelia.music.utils.SystemPrintHelper;
import com.renrelia.music.view.custom.ItemView;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.base.BaseBottomPopupView;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.renrelia.music.view.dialog.xpopup.pay.ThirdShareXpopup;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class StaffMoreXpopup extends BaseBottomPopupView implements StaffToPdfOptionXPopup.StaffToPdfOptionConfirmListener, Present {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.itv_share)
    ItemView itvShare;
    @BindView(R.id.itv_collect)
    ItemView itvCollect;
    @BindView(R.id.itv_print)
    ItemView itvPrint;
    @BindView(R.id.itv_render_pdf)
    ItemView itvRenderPdf;

    /**
     * The item this menu acts on; its favorite flag ("1" means collected) picks the collect label
     * and branch, and onPresent rewrites it after a successful request.
     */
    Music music;

    /**
     * Renders the downloaded staff into a PDF; its result arrives in onPresent or onError under
     * this presenter's id.
     */
    StaffToPdfRenderPresenter staffToPdfRenderPresenter;

    /**
     * Collect and uncollect use two separate instances of the same presenter class so that their
     * callbacks carry different presenter objects; with one shared instance both id checks in
     * onPresent would match the same result.
     */
    MusicCollectHttpPresenter musicCollectHttpPresenter;
    MusicCollectHttpPresenter musicScatterPresenter;

    public StaffMoreXpopup(Context context, Music music) {
        super(context);
        this.music = music;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Width is set at creation and again in onConfigurationChanged, so rotation resizes the
        // content.
        onContentMaxWidth();
        staffToPdfRenderPresenter = new StaffToPdfRenderPresenter(this);
        musicCollectHttpPresenter = new MusicCollectHttpPresenter(this);
        musicScatterPresenter = new MusicCollectHttpPresenter(this);
        toolbar.setCenterText(music.getName());
        toolbar.setCenterTextColor(getColorRes(R.color.color_text_title_light));
        // A favorite value of exactly "1" shows the uncollect text; any other value, including
        // null, shows the collect text.
        itvCollect.setItemText("1".equals(music.getFavorite()) ? "取消收藏" : "收藏");
    }

    @OnClick({R.id.itv_share, R.id.itv_print, R.id.itv_render_pdf})
    void onViewClick(View view) {
        // The purchase check comes before the login check, so a guest who has not purchased sees
        // the purchase prompt; this path returns without dismissing, so the menu stays open behind
        // the prompt.
        if (!PurchaseUtils.purchased(music)) {
            ConfirmDialog.show(getContext(), "温馨提示", "购买后使用全部功能", "购买", "取消", () -> {
                PayHelper.payment(getContext(), music);
            });
            return;
        }
        if (GlobalConfig.isGuest()) {
            ConfirmDialog.show(getActivity(), "您还未登录，立即登录？", () -> {
                PermitVerifierImpl.loginXpopup(getActivity());
            });
            // A guest gets the login prompt and the menu closes.
            dismiss();
            return;
        }

        String musicSrc = music.getMusicPdf();
        // Both print and export download to this same path, and onStaffToPdfOptionConfirm derives
        // it again as the render source; computing it also creates the per-item folder, even for
        // share.
        String musicTarget = localStaffPath();
        switch (view.getId()) {
            case R.id.itv_print:
                LoadingDialog.show(getContext());
                FileDownloadManager.getInstance().download(musicSrc, musicTarget, new FileDownloadCallback() {
                    @Override
                    public void onDownloadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void onDownloadCompleted(BaseDownloadTask task) {
                        LoadingDialog.dismiss();
                        // The callback unregisters itself on both completion and error, so it does
                        // not stay registered with the shared download manager.
                        FileDownloadManager.getInstance().removeDownloadListener(this);
                        SystemPrintHelper.print(getContext(), musicTarget);
                    }

                    @Override
                    public void onDownloadError(BaseDownloadTask task, Throwable e) {
                        LoadingDialog.dismiss();
                        FileDownloadManager.getInstance().removeDownloadListener(this);
                    }
                });
                break;
            case R.id.itv_render_pdf:
                LoadingDialog.show(getContext());
                FileDownloadManager.getInstance().download(musicSrc, musicTarget, new FileDownloadCallback() {
                    @Override
                    public void onDownloadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void onDownloadCompleted(BaseDownloadTask task) {
                        FileDownloadManager.getInstance().removeDownloadListener(this);
                        LoadingDialog.dismiss();
                        // The export destination is chosen only after the file is on disk, because
                        // the option popup's confirm renders from localStaffPath straight away.
                        new XPopup.Builder(getContext())
                                .isDarkTheme(false)
                                .borderRadius(getDimensionRes(R.dimen.dimen_radius_menu))
                                .hasNavigationBar(false)
                                .hasStatusBar(false)
                                .hasShadowBg(true)
                                .hasStatusBarShadow(false)
                                .asCustom(new StaffToPdfOptionXPopup(getContext(), StaffMoreXpopup.this))
                                .show();
                    }

                    @Override
                    public void onDownloadError(BaseDownloadTask task, Throwable e) {
                        LoadingDialog.dismiss();
                        FileDownloadManager.getInstance().removeDownloadListener(this);
                    }
                });
                break;
            case R.id.itv_share:
                // Sharing needs no local file, so it skips the download.
                new XPopup
                        .Builder(getContext())
                        .dismissOnTouchOutside(true)
                        .navigationBarColor(getColorRes(R.color.color_page_bg_content))
                        .asCustom(
                                new ThirdShareXpopup(getContext(), music)
                        )
                        .show();
                break;
        }
        // Every branch dismisses the menu right after starting its work; the download callbacks
        // fire later, after the menu is closed.
        dismiss();
    }

    /**
     * Handles collect, the cancel item and the root backdrop; only collect has a case, so cancel
     * and backdrop taps fall through to dismiss.
     */
    @OnClick({R.id.itv_collect, R.id.itv_cancel, R.id.rl_root})
    void onOtherViewClick(View view) {
        switch (view.getId()) {
            case R.id.itv_collect:
                if (GlobalConfig.isGuest()) {
                    ConfirmDialog.show(getActivity(), "您还未登录，立即登录？", () -> {
                        PermitVerifierImpl.loginXpopup(getActivity());
                    });
                    dismiss();
                    return;
                }
                // Toggles on the current flag: a collected item is uncollected and anything else
                // is collected; the loading dialog opened here is closed by the matching branch in
                // onPresent or onError.
                if ("1".equals(music.getFavorite())) {
                    LoadingDialog.show(getActivity());
                    musicScatterPresenter.musicScatter(GlobalConfig.getUserId(), music.getId());
                } else {
                    LoadingDialog.show(getActivity());
                    musicCollectHttpPresenter.musicCollect(GlobalConfig.getUserId(), music.getId());
                }
                break;
        }
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_staff_more;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onContentMaxWidth();
    }

    private void onContentMaxWidth() {
        // Portrait uses the full app width, and other orientations use 60 percent; for example, an
        // app width of 2000 px in landscape gives 1200 px.
        float r = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? XPopupUtils.getAppWidth(getContext()) * 1f : XPopupUtils.getAppWidth(getContext()) * 0.6f;
        int w = (int) r;
        // Only the existing layout params object is changed here; no new params are set.
        llContent.getLayoutParams().width = w;
    }

    /**
     * Local path of the downloaded staff: <staff folder>/<music id>/<music name><suffix>. The id
     * folder is created if it does not exist.
     */
    private String localStaffPath() {
        String suffix = FileUtils.getSuffix(music.getMusicPdf());
        // An empty suffix from the source URL falls back to ".pdf"; for example, id 42 and name
        // "Etude" with no suffix give <staff folder>/42/Etude.pdf.
        if (TextUtils.isEmpty(suffix)) {
            suffix = ".pdf";
        }
        return FileUtils.mkdirs(
                FolderManager.getMusicStaffFolder().getPath() + File.separator + music.getId()
        ).getAbsolutePath() + File.separator + music.getName() + suffix;
    }

    @Override
    public void onStaffToPdfOptionConfirm(String musicDir) {
        LoadingDialog.show(getContext(), "正在导出...");
        String src = localStaffPath();
        // The timestamp runs down to the second, so repeated exports of the same item get distinct
        // names unless two fall within the same second.
        String date = DateUtils.getCurDateStr("yyyyMMddHHmmss");
        String target = musicDir + File.separator + music.getName() + "_" + date + ".pdf";
        // The rendered file is written as musicDir/<name>_<timestamp>.pdf, and the outcome comes
        // back through onPresent or onError.
        staffToPdfRenderPresenter.render(src, target);
    }

    @Override
    public void onPresent(Presenter presenter, Object model, boolean isLoadMore) {
        // The three ids are tested with independent ifs rather than else-if, so each check runs
        // whatever an earlier one matched.
        int id = presenter.getId();
        if (id == staffToPdfRenderPresenter.getId()) {
            LoadingDialog.dismiss();
            Toaster.shortToast("导出成功");
        }
        if (id == musicCollectHttpPresenter.getId()) {
            // The flag is updated before the event is posted, so subscribers receive the new
            // collect state with the item.
            music.setFavorite("1");
            LoadingDialog.dismiss();
            Toaster.shortToast("已收藏");
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
        }
        if (id == musicScatterPresenter.getId()) {
            music.setFavorite("0");
            LoadingDialog.dismiss();
            Toaster.shortToast("已取消收藏");
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
        }
    }

    @Override
    public void onError(Presenter presenter, Object model, PresenterException e, boolean isLoadMore) {
        // On failure the favorite flag is left as it was; export errors show the exception message
        // in a toast, and collect errors go through ErrorUtils.
        int id = presenter.getId();
        if (id == staffToPdfRenderPresenter.getId()) {
            LoadingDialog.dismiss();
            Toaster.shortToast("导出失败 " + e.getMessage());
        }
        if (id == musicCollectHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(e);
        }
        if (id == musicScatterPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(e);
        }
    }
}
