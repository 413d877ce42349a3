/*
 * Shows the current user's profile header (name, guest hint, avatar, app version) and routes taps
 * on the profile rows to other screens, popups or a version check. The header is filled only by
 * onCoverViewRefresh, which reads GlobalConfig's user. The fragment registers it as CoverView's
 * refresh listener at init, and the event handler runs it again on login, logout and user-update
 * events. Tapping the version row disables it and starts a VersionHttpPresenter request. onPresent
 * or onError then re-enable the row and restore its text before showing a toast, an update dialog
 * or the error.
 */
package com.renrelia.music.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.library.common.utils.NumberUtils;
import com.library.common.utils.ObjectUtils;
import com.library.common.utils.PackageUtils;
import com.library.common.utils.Toaster;
import com.library.common.utils.ViewUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.fragment.BaseDelayDataFragment;
import com.library.view.helper.ActivityManager;
import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrelia.music.R;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.application.PermitVerifierImpl;
import com.renrelia.music.model.local.LoginEvent;
import com.renrelia.music.model.local.LogoffEvent;
import com.renrelia.music.model.local.LogoutEvent;
import com.renrelia.music.model.local.UserUpdateEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.common.Version;
import com.renrelia.music.presenter.common.VersionHttpPresenter;
import com.renrelia.music.utils.AppUpdateUtils;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.activity.AccountSafeActivity;
import com.renrelia.music.view.activity.CustomServiceActivity;
import com.renrelia.music.view.activity.MainActivity;
import com.renrelia.music.view.activity.SetMealsActivity;
import com.renrelia.music.view.activity.SettingActivity;
import com.renrelia.music.view.activity.UserEditActivity;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.ItemView;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.dialog.xpopup.privacy.AgreementH5XPopup;

import java.io.File;

import net.csdn.roundview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的
 */
public class MineFragment extends BaseDelayDataFragment implements CoverView.OnRefreshListener, Present<ResponseData> {

    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.civ_avatar)
    CircleImageView rivAvatar;
    /**
     * Kept only as the anchor view handed to the XPopup image viewer when the avatar is tapped.
     */
    @BindView(R.id.iv_avatar_center_holder)
    ImageView ivAvatarCenterHolder;
    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    @BindView(R.id.itv_version)
    ItemView itvVersion;

    /**
     * Created in onInitComponent and destroyed in onDestroyView, so it lives with the view; its id
     * tells its callbacks apart in onPresent and onError.
     */
    VersionHttpPresenter versionHttpPresenter;

    @Override
    protected int onLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        versionHttpPresenter = new VersionHttpPresenter(this);

        // Refresh and load-more are both off, so the layout only gives an elastic over-scroll
        // bounce and never starts a load.
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setEnableOverScrollDrag(true);
        // The listener is set before refresh() so that the first refresh can reach this fragment.
        cvView.setOnRefreshListener(this);
        cvView.refresh();


    }

    /**
     * Nothing loads lazily here; the header is filled from GlobalConfig at init and on events.
     */
    @Override
    protected void onDelayData() {

    }

    /**
     * Reads everything from GlobalConfig's current user, so it can be re-run whenever that user
     * changes.
     */
    @Override
    public void onCoverViewRefresh(CoverView view) {
        // Falls back to the login name when the nickname is null or empty; for example, nickname
        // "" and login name "abc" shows "abc".
        tvName.setText(TextUtils.isEmpty(GlobalConfig.getUser().getNickname()) ? GlobalConfig.getUser().getLoginName() : GlobalConfig.getUser().getNickname());
        // The guest hint and login button appear only for a guest and are removed from layout
        // otherwise.
        tvInfo.setVisibility(GlobalConfig.isGuest() ? View.VISIBLE : View.GONE);
        tvLogin.setVisibility(GlobalConfig.isGuest() ? View.VISIBLE : View.GONE);

        // Shows the installed version with a "v" prefix, e.g. versionName "1.2.0" shows "v1.2.0".
        itvVersion.setItemDetail("v" + PackageUtils.versionName(getContext()));


        // Glide is tied to this fragment's lifecycle; the circular placeholder shows while loading
        // or when the avatar is empty.
        Glide.with(this)
                .load(GlobalConfig.getUser().getAvatar())
                .centerCrop()
                .placeholder(R.drawable.ic_holder_avatar_circle)
                .into(rivAvatar);

        view.setCoverType(1);
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData presentData, boolean isCache) {
        // Only responses from the version presenter are handled, matched by presenter id.
        if (presenter.getId() == versionHttpPresenter.getId()) {
            // The row is re-enabled and its text restored before any early return, so it never
            // stays disabled with the checking text set in onViewClick.
            ViewUtils.setEnable(itvVersion, true);
            itvVersion.setItemDetail("v" + PackageUtils.versionName(getContext()));

            Version version = (Version) presentData.getData();
            // A response without version data ends quietly, with the row already restored.
            if (ObjectUtils.isNull(version)) return;

            int versionCode = PackageUtils.versionCode(getContext());
            String versionName = PackageUtils.versionName(getContext());
            // needUpdate compares the installed code and name with the server's; the server code
            // arrives as a string and is parsed with NumberUtils.
            if (!AppUpdateUtils.needUpdate(versionCode, NumberUtils.parseInt(version.getVersionCode()), versionName, version.getVersion())) {
                Toaster.shortToast("当前已是最新版本");
                return;
            }

            // Resolved before the dialog so the confirm callback captures the target folder path.
            File sysAPKFolder = FolderManager.getSysAPKFolder();

            // Title joins "v" with the server version name; only the confirm action starts the
            // update, and the cancel button does nothing further.
            ConfirmDialog.show(
                    getContext(), "发现新版本v" + version.getVersion(), version.getUpdateDesc(),
                    "立即更新", "稍后再说", () -> {
                        // Hands the updater the activity to return to, the launcher icon, app
                        // name, download url and APK folder path.
                        AppUpdateUtils.updateVersion(getContext(), MainActivity.class, R.mipmap.ic_launcher,
                                Integer.parseInt(version.getVersionCode()), "", getStringRes(R.string.app_name), version.getUrl(), sysAPKFolder.getPath());
                    });
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData responseData, PresenterException exception, boolean isCache) {
        // Same row restore as onPresent, then the error is shown instead of a result.
        if (presenter.getId() == versionHttpPresenter.getId()) {
            ViewUtils.setEnable(itvVersion, true);
            itvVersion.setItemDetail("v" + PackageUtils.versionName(getContext()));
            ErrorUtils.showError(exception);
        }
    }


    /**
     * One handler serves every bound row; the switch dispatches on the tapped view's id.
     */
    @OnClick({R.id.civ_avatar, R.id.tv_login, R.id.ll_edit, R.id.itv_setting, R.id.itv_hotline,
            R.id.itv_account_safe, R.id.itv_about_us, R.id.itv_version, R.id.itv_set_meals,})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.civ_avatar:
                // With an empty avatar url the tap does nothing, since there is no image to open.
                if (!TextUtils.isEmpty(GlobalConfig.getUser().getAvatar())) {
                    new XPopup.Builder(getContext())
                            .isLightStatusBar(false)
                            .navigationBarColor(getColorRes(R.color.color_page_bg_dark))
                            .asImageViewer(ivAvatarCenterHolder, GlobalConfig.getUser().getAvatar(), new SmartGlideImageLoader())
                            .setBgColor(getColorRes(R.color.color_page_bg_dark))
                            .isShowSaveButton(false)
                            .isShowPlaceholder(true)
                            .show();
                }
                break;
            case R.id.tv_login:
                PermitVerifierImpl.loginXpopup(getContext());
                break;
            case R.id.ll_edit:
                JumpHelper.startActivity(getActivity(), UserEditActivity.class);
                break;
            case R.id.itv_set_meals:
                JumpHelper.startActivity(getActivity(), SetMealsActivity.class);
                break;
            case R.id.itv_hotline:
                JumpHelper.startActivity(getActivity(), CustomServiceActivity.class);
                break;
            case R.id.itv_account_safe:
                JumpHelper.startActivity(getActivity(), AccountSafeActivity.class);
                break;
            case R.id.itv_setting:
                JumpHelper.startActivity(getActivity(), SettingActivity.class);
                break;
            // Opens an in-page popup titled about us rather than starting an activity.
            case R.id.itv_about_us:
                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .navigationBarColor(getColorRes(R.color.color_page_bg_content))
                        .asCustom(new AgreementH5XPopup(getContext(), "关于我们", "3"))
                        .show();
                break;
            case R.id.itv_version:
                // Disabling the row blocks repeat requests while one is pending; onPresent or
                // onError re-enable it.
                ViewUtils.setEnable(itvVersion, false);
                itvVersion.setItemDetail("查询新版本...");
                versionHttpPresenter.version();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the presenter created in onInitComponent along with the view its callbacks update.
        versionHttpPresenter.destroy();
    }

    @Override
    public void onEvenBus(Object event) {
        super.onEvenBus(event);
        // Login and logout change GlobalConfig's user, so the header is rebuilt from it.
        if (event instanceof LoginEvent || event instanceof LogoutEvent) {
            this.onCoverViewRefresh(cvView);
        }

        if (event instanceof UserUpdateEvent) {
            this.onCoverViewRefresh(cvView);
        }

        if (event instanceof LogoffEvent) {
            // 注销了 发布退出登录事件，通知各个页面
            GlobalConfig.onLogout();
            EventBus.getDefault().post(new LogoutEvent(GlobalConfig.getUser()));
            // Closes every activity except this fragment's host.
            ActivityManager.getInstance().finishOtherActivity(getActivity());
        }
    }
}
