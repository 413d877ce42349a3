/*
 * Runs a full-screen login popup that hosts SMS and password login pages in a swipe-locked pager
 * and offers WeChat and QQ sign-in through ShareSDK. A third-party tap first needs the current
 * page's agreement box to be ticked, then authorizes with the platform. onComplete turns the
 * returned user data into a ThirdUserCommon and posts it as a ThirdBindResultEvent, which
 * onEvenBus picks up to send the login request. The presenter's reply either logs the user in and
 * closes the popup or, on code "502", opens a ThirdBindXpopup built from that same
 * ThirdUserCommon, which the thirdUserCommon field carries between these steps.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.library.common.utils.Toaster;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.lxj.xpopup.XPopup;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.ThirdBindResultEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.third.QQUserResult;
import com.renrelia.music.model.response.third.ThirdExportData;
import com.renrelia.music.model.response.third.ThirdUserCommon;
import com.renrelia.music.model.response.third.WechatUserResult;
import com.renrelia.music.model.response.user.User;
import com.renrelia.music.network.gson.IGson;
import com.renrelia.music.presenter.user.LoginThirdHttpPresenter;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.view.adapter.ViewPagerAdapter;
import com.renrelia.music.view.custom.NoScrollHorizontalViewPager;
import com.renrelia.music.view.dialog.xpopup.base.BaseFullScreenPopupView;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.renrelia.music.view.fragment.LoginPswFragment;
import com.renrelia.music.view.fragment.LoginSmsFragment;
import com.renrelia.music.view.fragment.interfaces.AgreementCheckable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：登录面板
 */
public class LoginXpopup extends BaseFullScreenPopupView implements PlatformActionListener, LoginSmsFragment.OnLoginSmsActionListener, LoginPswFragment.OnLoginPswActionListener, Present<ResponseData> {


    @BindView(R.id.vp_viewPager_login)
    NoScrollHorizontalViewPager vpViewPager;
    @BindView(R.id.tv_guest)
    TextView tvGuest;

    LoginSmsFragment loginSmsFragment;
    LoginPswFragment loginPswFragment;
    /**
     * Order matters: index 0 is the SMS page and index 1 the password page, and onSwitchToSmsLogin
     * and onSwitchToPswLogin rely on that.
     */
    ArrayList<Fragment> fragments;

    LoginThirdHttpPresenter loginThirdHttpPresenter;

    @BindView(R.id.iv_platform_wechat)
    ImageView ivPlatformWeChat;
    @BindView(R.id.iv_platform_qq)
    ImageView ivPlatformQQ;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    ThirdBindXpopup thirdBindXpopup;

    /**
     * The latest third-party user data, set in onComplete and onEvenBus and handed to the bind
     * popup when the server answers "502".
     */
    ThirdUserCommon thirdUserCommon;

    public LoginXpopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_login;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The presenter is created first so that later responses can be matched by its id in
        // onPresent and onError.
        loginThirdHttpPresenter = new LoginThirdHttpPresenter(this);
        vpViewPager.setNoScroll(true);
        fragments = new ArrayList<>();
        loginSmsFragment = new LoginSmsFragment();
        loginSmsFragment.setOnLoginMobileViewClickListener(this);
        loginPswFragment = new LoginPswFragment();
        loginPswFragment.setOnLoginPswActionListener(this);
        fragments.add(loginSmsFragment);
        fragments.add(loginPswFragment);


        // getContext() must be an AppCompatActivity or this cast throws; the pages are managed by
        // that activity's fragment manager.
        vpViewPager.setAdapter(new ViewPagerAdapter(((AppCompatActivity) getContext()).getSupportFragmentManager(), fragments));
    }

    /**
     * Close and guest both simply dismiss the popup without logging in.
     */
    @OnClick({R.id.iv_close, R.id.tv_guest})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.tv_guest:
                dismiss();
                break;
        }
    }

    @OnClick({R.id.iv_platform_wechat, R.id.iv_platform_qq})
    void onPlatformViewClick(View view) {

        int currentItem = vpViewPager.getCurrentItem();
        // Both pages must implement AgreementCheckable, since whichever page is current is cast
        // here.
        AgreementCheckable agreementCheckable = (AgreementCheckable) fragments.get(currentItem);
        if (!agreementCheckable.isAgreementChecked()) {
            // When the box is unticked, the agreement popup is shown. Once it is accepted, the box
            // is ticked and this method runs again with the same view, which then passes this
            // check.
            agreementCheckable.showAgreementXpopup(() -> {
                //设置协议已勾选
                agreementCheckable.setAgreementChecked(true);
                //处理传进来的视图回调逻辑
                onPlatformViewClick(view);
            });
            return;
        }


        LoadingDialog.show(getContext(), "正在授权...");

        Platform platform = null;
        switch (view.getId()) {
            case R.id.iv_platform_wechat: {
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            }
            case R.id.iv_platform_qq: {
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            }

        }

        if (platform == null) {
            LoadingDialog.dismiss();
            Toaster.shortToast("未获取到平台");
            return;
        }
        platform.setPlatformActionListener(this);
        // Removing the stored account forces a fresh authorization each time instead of reusing an
        // earlier one.
        platform.removeAccount(true);
        // Without a valid platform client, the loading dialog is closed and a not-installed toast
        // is shown instead of requesting the user.
        if (platform.isClientValid()) {
            platform.showUser(null);
        } else {
            LoadingDialog.dismiss();
            Toaster.shortToast("应用未安装");
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {


        ((Activity) getContext()).runOnUiThread(() -> {
            LoadingDialog.dismiss();

            try {
                //获取用户unionid
                String json1 = platform.getDb().exportData();
                ThirdExportData thirdExportData = IGson.getInstance().toModel(json1, ThirdExportData.class);


                // The raw user map is serialized to JSON and parsed into the platform's own model
                // before being converted to the common form.
                if (Wechat.NAME.equals(platform.getName())) {
                    String json = IGson.getInstance().toJsonString(hashMap);
                    WechatUserResult wechatUserResult = IGson.getInstance().toModel(json, WechatUserResult.class);
                    thirdUserCommon = DataUtils.toThirdUserCommon(wechatUserResult);
                    EventBus.getDefault().post(new ThirdBindResultEvent(thirdUserCommon));
                }

                if (QQ.NAME.equals(platform.getName())) {
                    String json = IGson.getInstance().toJsonString(hashMap);
                    QQUserResult qqUserResult = IGson.getInstance().toModel(json, QQUserResult.class);

                    thirdUserCommon = DataUtils.toThirdUserCommon(qqUserResult);
                    //用unionid作为第三方id
                    thirdUserCommon.setThirdId(thirdExportData.getUnionid());
                    EventBus.getDefault().post(new ThirdBindResultEvent(thirdUserCommon));



                }


            } catch (Exception e) {
                e.printStackTrace();
                Toaster.shortToast("授权失败");
            }
        });


    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ((Activity) getContext()).runOnUiThread(() -> {
            Toaster.shortToast("授权失败");
            LoadingDialog.dismiss();
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ((Activity) getContext()).runOnUiThread(() -> {
            Toaster.shortToast("授权取消");
            LoadingDialog.dismiss();
        });
    }


    @Override
    public void onPresent(Presenter presenter, ResponseData responseData, boolean b) {

        // Replies are matched by presenter id, so responses belonging to other presenters are
        // ignored.
        if (presenter.getId() == loginThirdHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            onLogin((User) responseData.getData());
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData responseData, PresenterException e, boolean b) {
        if (presenter.getId() == loginThirdHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            // Code "502" opens the account-binding popup with the ThirdUserCommon from the last
            // authorization; any other error is shown as it is.
            if("502".equals(responseData.getCode() )){
                //绑定账号面板
                thirdBindXpopup = new ThirdBindXpopup(getContext(), thirdUserCommon);
                new XPopup.Builder(getContext())
                        .hasShadowBg(false)
                        .hasStatusBar(false)
                        .hasStatusBarShadow(false)
                        .isDestroyOnDismiss(true)
                        .isViewMode(true)
                        .asCustom(thirdBindXpopup)
                        .show();
            }else {
                ErrorUtils.showError(e);
            }

        }
    }



    @Override
    public void onSwitchToPswLogin() {
        vpViewPager.setCurrentItem(1);
    }

    /**
     * Serves both as the login pages' listener callback and as the end of onPresent: it saves the
     * user globally and closes the popup.
     */
    @Override
    public void onLogin(User user) {
        Toaster.shortToast("登录成功");
        GlobalConfig.onLogin(user);
        dismiss();
    }

    @Override
    public void onSwitchToSmsLogin() {
        vpViewPager.setCurrentItem(0);
    }

    /**
     * Handles the event posted by onComplete: it shows the loading dialog again and requests login
     * with the user's source and third id.
     */
    @Override
    public void onEvenBus(Object data) {
        super.onEvenBus(data);
        if(data instanceof ThirdBindResultEvent){
            //请求登录
            LoadingDialog.show(getContext(),"正在登录...");
            thirdUserCommon=((ThirdBindResultEvent)data).getThirdCommon();
            loginThirdHttpPresenter.loginThird(thirdUserCommon.getSource(),thirdUserCommon.getThirdId());
        }
    }

    @Override
    protected List<String> getInternalFragmentNames() {
        List<String> names = new ArrayList<>();
        names.add(loginPswFragment.getClass().getSimpleName());
        names.add(loginSmsFragment.getClass().getSimpleName());
        return names;
    }

    @Override
    public boolean isShow() {
        boolean isShow=thirdBindXpopup!=null && thirdBindXpopup.isShow();
        return isShow || super.isShow();
    }
}
