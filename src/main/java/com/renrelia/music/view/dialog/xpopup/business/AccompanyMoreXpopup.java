/*
 * Shows a bottom sheet of actions for one Music item: share, add or remove it from favorites,
 * cancel, and a PDF export started from the staff-to-PDF option callback. onCreate builds three
 * presenters that all report back to this object, and onPresent and onError tell their results
 * apart by comparing presenter ids. The item's favorite string holds the collected state, with "1"
 * meaning collected. A successful collect or scatter rewrites that string and posts a
 * MusicCollectChangedEvent carrying the same Music instance. The content width is recomputed on
 * creation and again after each configuration change.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.common.utils.DateUtils;
import com.library.common.utils.FileUtils;
import com.library.common.utils.Toaster;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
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
import com.renrelia.music.view.custom.ItemView;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.base.BaseBottomPopupView;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.renrelia.music.view.dialog.xpopup.pay.ThirdShareXpopup;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class AccompanyMoreXpopup extends BaseBottomPopupView implements StaffToPdfOptionXPopup.StaffToPdfOptionConfirmListener , Present {

    /**
     * The item every action works on; its favorite flag is changed in place on a successful
     * collect or scatter, so other holders of this same instance see the new value.
     */
    Music music;
    StaffToPdfRenderPresenter staffToPdfRenderPresenter;
    MusicCollectHttpPresenter musicCollectHttpPresenter;
    /**
     * Kept apart from the collect presenter so that a removal and an addition can be told apart by
     * presenter id alone in onPresent and onError.
     */
    MusicCollectHttpPresenter musicScatterPresenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.itv_share)
    ItemView itvShare;
    @BindView(R.id.itv_collect)
    ItemView itvCollect;

    public AccompanyMoreXpopup(Context context, Music music) {
        super(context);
        this.music = music;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_accompany_more;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        onContentMaxWidth();
        // onPresent and onError read these presenters' ids, so they must exist before any request
        // or callback can arrive.
        staffToPdfRenderPresenter = new StaffToPdfRenderPresenter(this);
        musicCollectHttpPresenter = new MusicCollectHttpPresenter(this);
        musicScatterPresenter = new MusicCollectHttpPresenter(this);

        toolbar.setCenterText(music.getName());
        toolbar.setCenterTextColor(getColorRes(R.color.color_text_title_light));

        // The label follows the current flag: "1" shows the remove-favorite text, and any other
        // value, null included, shows the add text, since "1".equals never throws on null.
        itvCollect.setItemText("1".equals(music.getFavorite())?"取消收藏":"收藏");

    }

    @OnClick({R.id.itv_share})
    void onViewClick(View view){
        // The purchase check comes first: an unpurchased item offers payment and returns before
        // dismiss, so the sheet stays open; only a purchased item reaches the login check.
        if(!PurchaseUtils.purchased(music)){
            ConfirmDialog.show(getContext(), "温馨提示", "购买后使用全部功能", "购买", "取消", () -> {
                PayHelper.payment(getContext(), music);
            });
            return;
        }
        // A guest gets a login prompt and the sheet closes without opening the share popup.
        if (GlobalConfig.isGuest()) {
            ConfirmDialog.show(getActivity(), "您还未登录，立即登录？", () -> {
                PermitVerifierImpl.loginXpopup(getActivity());
            });
            dismiss();
            return;
        }
        if(view.getId() == R.id.itv_share){
            // The share popup is a separate XPopup, shown before this sheet is dismissed below.
            new XPopup.Builder(getContext()).dismissOnTouchOutside(true).navigationBarColor(getColorRes(R.color.color_page_bg_content))
                    .asCustom(new ThirdShareXpopup(getContext(),music)).show();

        }
        dismiss();
    }

    @OnClick({R.id.itv_collect,R.id.itv_cancel,R.id.rl_root})
    void onOtherViewClick(View view){
        // The request is chosen by the current flag: "1" sends a scatter (removal), anything else
        // sends a collect. The loading dialog shown here is closed in onPresent or onError for the
        // matching presenter.
        if(view.getId() == R.id.itv_collect){
            if("1".equals(music.getFavorite())){
                LoadingDialog.show(getActivity());
                musicScatterPresenter.musicScatter(GlobalConfig.getUserId(),music.getId());
            }else{
                LoadingDialog.show(getActivity());
                musicCollectHttpPresenter.musicCollect(GlobalConfig.getUserId(), music.getId());
            }
        }
        // Every click routed here closes the sheet, cancel and the root background included; a
        // request already sent still reports back to onPresent or onError after that.
        dismiss();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onContentMaxWidth();
    }

    /**
     * Portrait gets the full app width and any other orientation gets 60%; for example, an app
     * width of 2000 px in landscape gives (int)(2000 * 0.6f) = 1200.
     */
    private void onContentMaxWidth(){
        int width;
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {//竖屏
            width = (int)(XPopupUtils.getAppWidth(getContext())*1);
        } else {
            width = (int)(XPopupUtils.getAppWidth(getContext())*0.6f);
        }
        llContent.getLayoutParams().width = width;
    }

    @Override
    public void onStaffToPdfOptionConfirm(String path) {
        LoadingDialog.show(getContext(),"正在导出...");
        // The input PDF is read from <staff folder>/<music id>/<name>.pdf. The output goes into
        // the chosen directory as <name>_<yyyyMMddHHmmss>.pdf, so exports made in different
        // seconds never share a file name.
        File localDir =FileUtils.mkdirs(FolderManager.getMusicStaffFolder().getPath() + File.separator +  music.getId());
        String input = localDir.getPath() + File.separator + music.getName() + ".pdf";
        String output = path + File.separator +  music.getName() + "_" + DateUtils.getCurDateStr("yyyyMMddHHmmss") + ".pdf";
        staffToPdfRenderPresenter.render(input,output);
    }

    @Override
    public void onPresent(Presenter presenter, Object data, boolean isCacheData) {
        // Each branch compares against one presenter's id. Every success path closes the loading
        // dialog opened for its request.
        int pid = presenter.getId();
        if(pid == staffToPdfRenderPresenter.getId()){
            LoadingDialog.dismiss();
            Toaster.shortToast("导出成功");
        }
        if(pid == musicCollectHttpPresenter.getId()){
            music.setFavorite("1");
            LoadingDialog.dismiss();
            Toaster.shortToast("已收藏");
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
        }
        if(pid == musicScatterPresenter.getId()){
            music.setFavorite("0");
            LoadingDialog.dismiss();
            Toaster.shortToast("已取消收藏");
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
        }
    }

    @Override
    public void onError(Presenter presenter, Object data, PresenterException exception, boolean isCacheData) {
        int pid = presenter.getId();
        // An export failure puts the exception message into a toast, while a collect or scatter
        // failure is passed to ErrorUtils instead.
        if(pid == staffToPdfRenderPresenter.getId()){
            LoadingDialog.dismiss();
            Toaster.shortToast("导出失败 " + exception.getMessage());
        }
        if(pid == musicCollectHttpPresenter.getId()){
            LoadingDialog.dismiss();
            ErrorUtils.showError(exception);
        }
        if(pid == musicScatterPresenter.getId()){
            LoadingDialog.dismiss();
            ErrorUtils.showError(exception);
        }
    }
}
