/*
 * Builds the settings screen: it shows the app and parser version strings, the cache size with a
 * clear action, two agreement popups, an update check and a logout entry for non-guest users. Work
 * goes to four presenters created in onInitComponent, and every result or error comes back through
 * onPresent or onError, which pick a branch by comparing presenter.getId() with each presenter's
 * id. The cache item follows a cycle: it is disabled while scanning, enabled once a size arrives,
 * disabled again while clearing, and a finished or failed clear starts a new scan.
 */
package com.renrelia.music.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.common.utils.ObjectUtils;
import com.library.common.utils.PackageUtils;
import com.library.common.utils.Toaster;
import com.library.common.utils.ViewUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.verovio.VerovioJNI;
import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.LogoutEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.common.Version;
import com.renrelia.music.presenter.common.VersionHttpPresenter;
import com.renrelia.music.presenter.local.CacheClearPresenter;
import com.renrelia.music.presenter.local.CacheScanPresenter;
import com.renrelia.music.presenter.local.MidiPlayerLoadPresenter;
import com.renrelia.music.staff.Metronome;
import com.renrelia.music.staff.MidiPlayer;
import com.renrelia.music.utils.AppUpdateUtils;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.custom.ItemView;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.renrelia.music.view.dialog.xpopup.privacy.AgreementH5XPopup;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

//设置,包含版本更新、缓存清理、注销等
public class SettingActivity extends BaseCombinationActivity implements Toolbar.OnToolbarLeftImageClickListener, Present<ResponseData> {
    /**
     * Fields marked with BindView are assigned by SettingActivity_ViewBinding and set back to null
     * in its unbind, so they cannot be private.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    @BindView(R.id.itv_synth)
    ItemView itvSynth;

    @BindView(R.id.itv_parser)
    ItemView itvParser;

    @BindView(R.id.itv_update)
    ItemView itvUpdate;

    @BindView(R.id.itv_clear_cache)
    ItemView itvClearCache;

    @BindView(R.id.tv_logout)
    TextView tvLogout;

    //------------------------------------
    VersionHttpPresenter versionHttpPresenter;
    CacheScanPresenter cacheScanPresenter;
    CacheClearPresenter cacheClearPresenter;
    MidiPlayerLoadPresenter midiPlayerLoadPresenter;


    @Override
    protected int onLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onInitStatusBar() {
        super.onInitStatusBar();
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();

        // Each presenter gets this activity as its Present callback, so all four report back
        // through onPresent and onError below.
        versionHttpPresenter = new VersionHttpPresenter(this);
        cacheScanPresenter = new CacheScanPresenter(this);
        cacheClearPresenter = new CacheClearPresenter(this);
        midiPlayerLoadPresenter = new MidiPlayerLoadPresenter(this);

        toolbar.setCenterText("设置");
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setOnLeftImageClickListener(this);

        //下拉刷新控件相关的设置
        srlRefresh.setEnableRefresh(false);
        // With refresh and load-more both off, the layout is left only with elastic over-scroll
        // bounce.
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableOverScrollDrag(true);

        // The detail reads "v" + versionName + "(" + versionCode + ")"; for example, name 1.2.0
        // and code 15 give v1.2.0(15). The same string is put back in onPresent and onError after
        // an update check.
        itvUpdate.setItemDetail("v" + PackageUtils.versionName(getContext())
                + "(" + PackageUtils.versionCode(getContext()) + ")");

        itvParser.setItemDetail("v" + VerovioJNI.version());

        // The clear item starts disabled and is enabled only when a scan result or scan error
        // arrives, so a clear cannot start before the first scan ends.
        ViewUtils.setEnable(itvClearCache, false);

        // Logout is enabled here, and made visible below, only when GlobalConfig.isGuest() is
        // false.
        ViewUtils.setEnable(tvLogout, GlobalConfig.isGuest() ? false : true);


        itvSynth.setVisibility(View.GONE);
        itvParser.setVisibility(View.GONE);
        tvLogout.setVisibility(GlobalConfig.isGuest() ? View.GONE : View.VISIBLE);

        //扫描缓存大小
        itvClearCache.setItemDetail("正在扫描...");
        // The result returns through the cacheScanPresenter branch of onPresent, which writes the
        // size into the item and enables it.
        cacheScanPresenter.scan();
    }


    /**
     * One handler serves six views, and the switch picks the action by view id; itv_parser is not
     * in the list, so it has no click action.
     */
    @OnClick({R.id.itv_update, R.id.itv_clear_cache, R.id.itv_synth, R.id.itv_user_agreement, R.id.itv_privacy_agreement, R.id.tv_logout})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.itv_update:
                // This placeholder stays until onPresent or onError for versionHttpPresenter puts
                // the version string back.
                itvUpdate.setItemDetail("查询新版本..");
                versionHttpPresenter.version();
                break;

            case R.id.itv_clear_cache:
                // Only on confirm is the item disabled and the clear started, which blocks a
                // second clear while one is running.
                ConfirmDialog.show(getContext(), "确定要清除缓存吗？", () -> {
                    ViewUtils.setEnable(itvClearCache, false);
                    cacheClearPresenter.clear();
                    itvClearCache.setItemDetail("正在清理...");
                });
                break;

            case R.id.itv_synth:
                JumpHelper.startActivity(getContext(), SynthesizerActivity.class);
                break;


            // Both agreement entries open the same popup type; only the title string resource and
            // the second argument, "1" here and "2" below, differ.
            case R.id.itv_user_agreement:
                new XPopup.Builder(getContext())
                        .isLightStatusBar(false)
                        .hasShadowBg(false)
                        .navigationBarColor(getColorRes(R.color.color_page_bg_content))
                        .asCustom(new AgreementH5XPopup(getContext(), getStringRes(R.string.text_agreement_login_check_tip_b), "1"))
                        .show();
                break;

            case R.id.itv_privacy_agreement:
                new XPopup.Builder(getContext())
                        .isLightStatusBar(false)
                        .hasShadowBg(false)
                        .navigationBarColor(getColorRes(R.color.color_page_bg_content))
                        .asCustom(new AgreementH5XPopup(getContext(), getStringRes(R.string.text_agreement_login_check_tip_d), "2"))
                        .show();
                break;

            case R.id.tv_logout:
                // On confirm: GlobalConfig.onLogout runs first, then a LogoutEvent is built from
                // GlobalConfig.getUser() as it stands after logout and posted on the default
                // EventBus for subscribed screens, then the button state is refreshed and finish
                // closes this screen.
                ConfirmDialog.show(
                        getActivity(), "确定要退出登录吗？", () -> {
                            //退出登录
                            GlobalConfig.onLogout();
                            //退出成功之后的操作
                            //向其它订阅消息的界面发送事件
                            EventBus.getDefault().post(new LogoutEvent(GlobalConfig.getUser()));
                            //刷新页面控件数据
                            ViewUtils.setEnable(tvLogout, GlobalConfig.isGuest() ? false : true);
                            finish();
                        }
                );
                break;
        }
    }



    @Override
    public void onPresent(Presenter presenter, ResponseData result, boolean isPushData) {
        // The branches are independent ifs checked in turn; a callback runs the branch whose
        // presenter id matches.
        int id = presenter.getId();
        if (id == versionHttpPresenter.getId()) {
            itvUpdate.setItemDetail("v" + PackageUtils.versionName(getContext())
                    + "(" + PackageUtils.versionCode(getContext()) + ")");
            // If the data is null, only the version text is restored; no dialog or toast appears.
            Object object = result.getData();
            if (!ObjectUtils.isNull(object)) {
                Version version = (Version) object;
                int versionCode = PackageUtils.versionCode(getContext());
                String versionName = PackageUtils.versionName(getContext());
                // AppUpdateUtils.needUpdate compares the installed code and name with the server's
                // code, parsed from its string, and its version name; if it returns false, a toast
                // says the app is current.
                if (AppUpdateUtils.needUpdate(versionCode, Integer.parseInt(version.getVersionCode()), versionName, version.getVersion())) {
                    // The folder is resolved before the dialog so the confirm lambda captures it;
                    // on confirm, updateVersion gets MainActivity, the parsed code, the download
                    // URL and this folder's path.
                    File folder = FolderManager.getSysAPKFolder();
                    ConfirmDialog.show(
                            getContext(),
                            "发现新版本v" + version.getVersion(),
                            version.getUpdateDesc(),
                            "立即更新",
                            "稍后再说",
                            () -> {
                                AppUpdateUtils.updateVersion(this, MainActivity.class, R.mipmap.ic_launcher,
                                        Integer.parseInt(version.getVersionCode()), "",
                                        getStringRes(R.string.app_name), version.getUrl(),
                                        folder.getPath());
                            }
                    );
                } else {
                    Toaster.shortToast("当前已是最新版");
                }

            }
        }

        if (id == cacheScanPresenter.getId()) {
            // The scan data is cast to a formatted size string and shown as it is, then the item
            // is enabled for clearing.
            String fileSize = (String) result.getData();
            itvClearCache.setItemDetail(fileSize);
            ViewUtils.setEnable(itvClearCache, true);
        }

        // After a clear finishes, the item is disabled and rescanned so the shown size reflects
        // what remains.
        if (id == cacheClearPresenter.getId()) {
            ViewUtils.setEnable(itvClearCache, false);
            itvClearCache.setItemDetail("正在扫描...");
            cacheScanPresenter.scan();
        }

        // On success, after the loading dialog closes, the MIDI player and metronome singletons
        // both play a test scale and a toast reports the restart.
        if (id == midiPlayerLoadPresenter.getId()) {
            //关闭缓冲圈
            LoadingDialog.dismiss();
            //测试音阶
            MidiPlayer.getInstance().testGamut();
            Metronome.getInstance().testGamut();
            Toaster.shortToast("midi合成器重启成功");
        }

    }

    @Override
    public void onError(Presenter presenter, ResponseData errorResult, PresenterException e, boolean isPushData) {
        int id = presenter.getId();
        if (id == versionHttpPresenter.getId()) {
            itvUpdate.setItemDetail("v" + PackageUtils.versionName(getContext())
                    + "(" + PackageUtils.versionCode(getContext()) + ")");
            ErrorUtils.showError(e);
        }

        // A failed scan leaves the item enabled with an empty detail, so clearing stays available
        // without a known size.
        if (id == cacheScanPresenter.getId()) {
            ErrorUtils.showError(e);
            ViewUtils.setEnable(itvClearCache, true);
            itvClearCache.setItemDetail("");
        }

        // A failed clear is handled like a finished one once the error is shown: the item is
        // disabled and a new scan starts.
        if (id == cacheClearPresenter.getId()) {
            ErrorUtils.showError(e);
            ViewUtils.setEnable(itvClearCache, false);
            itvClearCache.setItemDetail("正在扫描...");
            cacheScanPresenter.scan();
        }

        if (id == midiPlayerLoadPresenter.getId()) {
            //关闭缓冲圈
            LoadingDialog.dismiss();
            ErrorUtils.showError(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁presenter
        versionHttpPresenter.destroy();
        cacheClearPresenter.destroy();
        cacheScanPresenter.destroy();
    }

    @Override
    public void onToolbarLeftImageClick(View view) {
        finish();
    }
}
