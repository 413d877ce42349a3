/*
 * Runs the startup screen. On a first run it shows a privacy dialog that only its buttons can
 * close; declining finishes the activity, and nothing else is initialised or loaded until the user
 * agrees. Loading is a chain driven through onPresent and matched by presenter id: resources load
 * first, then the sound font configs are queried, then the synthesizer and metronome fonts are
 * both requested, and once neither is still loading the screen moves to the main activity. A
 * failed load shows an alert whose confirm button also moves on. A fetched launch image is stored
 * for the next start rather than shown now.
 */
package com.renrelia.music.view.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.library.common.countdown.CountDownMachine;
import com.library.common.countdown.CountDownMachineManager;
import com.library.common.utils.CollectionUtils;
import com.library.common.utils.PackageUtils;
import com.library.net.http.kernel.HttpServicePool;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.view.helper.JumpHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.orhanobut.logger.Logger;
import com.renrelia.music.R;
import com.renrelia.music.application.CrashHandler;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.application.MobPushIDCallbackImpl;
import com.renrelia.music.application.MobPushReceiverImpl;
import com.renrelia.music.application.StaffResourceManager;
import com.renrelia.music.application.X5Initializer;
import com.renrelia.music.model.local.AppImage;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.common.LaunchImage;
import com.renrelia.music.network.http.RetrofitOkHttpCombination;
import com.renrelia.music.presenter.common.LaunchImageHttpPresenter;
import com.renrelia.music.presenter.local.MetronomeLoadPresenter;
import com.renrelia.music.presenter.local.MidiPlayerLoadPresenter;
import com.renrelia.music.presenter.local.ResourceLoadPresenter;
import com.renrelia.music.presenter.local.SoundFontsConfigsPresenter;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.renrelia.music.view.dialog.xpopup.privacy.PrivacyLaunchDialog;

import java.io.File;
import java.util.List;

public class LaunchActivity extends BaseCombinationActivity implements
        CountDownMachine.OnCountDownListener, Present<ResponseData> {

    /**
     * Cross-fade length in milliseconds, passed to Glide when the cached launch image is drawn.
     */
    public static final int IMAGE_FADE_IN = 200;

    /**
     * This presenter is built in onInitComponent before the privacy dialog, so onDestroy can use
     * it directly. The other presenters exist only after agreement and may still be null if the
     * user declines.
     */
    ResourceLoadPresenter resourceLoadPresenter;
    SoundFontsConfigsPresenter soundFontsConfigsPresenter;
    MidiPlayerLoadPresenter midiPlayerLoadPresenter;
    MetronomeLoadPresenter metronomeLoadPresenter;
    LaunchImageHttpPresenter launchImageHttpPresenter;

    /**
     * Shared countdown manager; onDestroy recycles the entry kept under this activity's class.
     */
    CountDownMachineManager machine;

    @BindView(R.id.rl_holder)
    RelativeLayout rlHolder;
    @BindView(R.id.iv_launch)
    ImageView ivLaunch;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.tv_banner_text)
    TextView tvBannerText;

    @Override
    protected int onLayout() {
        return R.layout.activity_launch;
    }

    @Override
    protected void onConfigActivity(Bundle savedInstanceState) {
        super.onConfigActivity(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();

        machine = CountDownMachineManager.getInstance();
        tvMsg.setText(String.format("%s", "Acme Score Studio"));
        resourceLoadPresenter = new ResourceLoadPresenter(this);

        // Hidden until onPrivacyAgree decides from the cached launch image whether the text holder
        // is needed.
        rlHolder.setVisibility(View.GONE);
        // The dialog cannot be dismissed by the back key or an outside touch. Its agree callback
        // records the first run and continues; its decline callback finishes the activity.
        if (GlobalConfig.isFirstApp()) {
            new XPopup.Builder(getContext())
                    .isLightStatusBar(true).navigationBarColor(getColorRes(R.color.color_page_bg_content)).isLightNavigationBar(true)
                    .hasShadowBg(true).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).animationDuration(100)
                    .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .asCustom(new PrivacyLaunchDialog(getContext(), 0, () -> {
                        // Marked before continuing, so the next launch skips the dialog and calls
                        // onPrivacyAgree directly.
                        GlobalConfig.firstApp();
                        onPrivacyAgree();
                    }, this::finish))
                    .show();
        } else {
            onPrivacyAgree();
        }
    }

    /**
     * Runs only after consent, so the SDK set-up and network calls below never happen for a user
     * who declines.
     */
    private void onPrivacyAgree() {
        Context context = getApplicationContext();
        //text manager init
        StaffResourceManager.init(context);

        //http pool init
        RetrofitOkHttpCombination.init(context, GlobalConfig.getServerUrl());
        // The pool is built from the Retrofit instance just configured, so the init call above
        // must come first. Both must come before any HTTP presenter sends a request.
        HttpServicePool.init(RetrofitOkHttpCombination.getInstance().getRetrofit());

        //MobPush init
        MobSDK.init(context);
        // Reports the granted consent to the push SDK after its init and before push itself
        // starts.
        MobSDK.submitPolicyGrantResult(true, null);
        MobPush.initMobPush();
        MobPush.addPushReceiver(new MobPushReceiverImpl(context));
        MobPush.getRegistrationId(new MobPushIDCallbackImpl());
        MobPush.addTags(new String[]{"ALL"});

        //x5 webView init
        X5Initializer.init(context);

        //Crash init
        CrashHandler.getInstance().init(context);

        soundFontsConfigsPresenter = new SoundFontsConfigsPresenter(this);
        midiPlayerLoadPresenter = new MidiPlayerLoadPresenter(this);
        metronomeLoadPresenter = new MetronomeLoadPresenter(this);
        launchImageHttpPresenter = new LaunchImageHttpPresenter(this);

        // The reply is only saved in onPresent for the next launch. The image drawn below comes
        // from the AppImage cached by an earlier start.
        launchImageHttpPresenter.launchImage();

        AppImage appImage = GlobalConfig.getAppImage();
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(appImage.getLaunch());
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade(IMAGE_FADE_IN)).into(ivLaunch);

        // The holder shows only when no launch URL is cached. For example, an empty list on the
        // last start stored null, so isEmpty is true and the holder becomes VISIBLE.
        rlHolder.setVisibility(TextUtils.isEmpty(GlobalConfig.getAppImage().getLaunch()) ? View.VISIBLE : View.GONE);
        tvLoading.setText("加载资源...");

        //判断是否版本首次进入
        boolean isFirstInVersionCode = GlobalConfig.isFirstInVersionCode(PackageUtils.versionCode(getContext()));
        Logger.i(this.getClass().getSimpleName() + " [launch] 是否版本首次进入:" + isFirstInVersionCode);
        // Starts the loading chain; its success arrives in onPresent under resourceLoadPresenter's
        // id.
        resourceLoadPresenter.loadResources(getApplicationContext(), true);
    }

    /**
     * Each branch is a separate if, not else-if, so a reply is checked against every presenter id
     * in turn.
     */
    @Override
    public void onPresent(Presenter presenter, ResponseData responseData, boolean retry) {
        int id = presenter.getId();
        //启动图查询完成
        if (id == launchImageHttpPresenter.getId()) {
            // Unchecked cast: the reply data is taken to be a list of LaunchImage.
            List<LaunchImage> imageList = (List<LaunchImage>) responseData.getData();
            AppImage appImage = GlobalConfig.getAppImage();
            // Only the first image is kept. A null or empty list clears the stored URL, so the
            // next start shows the text holder instead.
            if (CollectionUtils.isNotEmpty(imageList)) {
                LaunchImage launchImage = imageList.get(0);
                appImage.setLaunch(launchImage.getImg());
            } else {
                appImage.setLaunch(null);
            }
            GlobalConfig.saveAppImage(appImage);
        }

        if (id == resourceLoadPresenter.getId()) {
            tvLoading.setText("查询音色库...");
            soundFontsConfigsPresenter.soundFonts(FolderManager.getSoundFontPlayerFolder(), GlobalConfig.getSoundFontConfigs());
        }
        //音色库查询完成
        if (id == soundFontsConfigsPresenter.getId()) {
            // Raw list of sound font configs, handed as-is to the synthesizer loader.
            List list = (List) responseData.getData();
            tvLoading.setText("加载音色库...");
            midiPlayerLoadPresenter.load(list);
            // The metronome font is requested right after the synthesizer load, without waiting
            // for it, from a fixed file name in the metronome folder.
            File metronomeFile = FolderManager.getSoundFontMetronomeFolder();
            String file = metronomeFile.getPath() + File.separator + "renrelia_metronome.sf2";
            metronomeLoadPresenter.load(file);
        }

        //合成器与节拍器都加载完成
        if (id == midiPlayerLoadPresenter.getId() && !midiPlayerLoadPresenter.isLoading() && !metronomeLoadPresenter.isLoading() && !AlertDialog.isShow()) {
            welcome();
        }
        if (id == metronomeLoadPresenter.getId() && !midiPlayerLoadPresenter.isLoading() && !metronomeLoadPresenter.isLoading() && !AlertDialog.isShow()) {
            welcome();
        }
    }

    /**
     * Every load failure dismisses the loading dialog and shows an alert whose confirm runs
     * welcome. A launch image failure does nothing, so the previously cached image stays.
     */
    @Override
    public void onError(Presenter presenter, ResponseData responseData, PresenterException presenterException, boolean retry) {
        int id = presenter.getId();
        if (id == launchImageHttpPresenter.getId()) {

        }
        if (id == resourceLoadPresenter.getId()) {
            LoadingDialog.dismiss();
            AlertDialog.show(getContext(), "乐谱资源加载失败", "确定", this::welcome);
        }
        if (id == soundFontsConfigsPresenter.getId()) {
            LoadingDialog.dismiss();
            AlertDialog.show(getContext(), "查询音效库失败", "确定", this::welcome);
        }
        if (id == metronomeLoadPresenter.getId()) {
            LoadingDialog.dismiss();
            AlertDialog.show(getContext(), "节拍器音效库加载失败", "确定", this::welcome);
        }
        if (id == midiPlayerLoadPresenter.getId()) {
            LoadingDialog.dismiss();
            AlertDialog.show(getContext(), "合成器音效库加载失败", "确定", this::welcome);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    /**
     * A finished countdown moves on to the main screen, the same as a completed load.
     */
    @Override
    public void onFinish(long millisUntilFinished) {
        welcome();
    }

    @Override
    public void onCancel(long millisUntilFinished) {
    }

    /**
     * Stores the running version code, opens the main activity and finishes, so back from there
     * cannot return to this screen.
     */
    private void welcome() {
        GlobalConfig.saveLastVersionCode(PackageUtils.versionCode(getContext()));
        JumpHelper.startActivity(getContext(), MainActivity.class);
        finish();
    }

    /**
     * The null checks cover presenters that are never created when the privacy dialog was
     * declined.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        resourceLoadPresenter.destroy();
        if (soundFontsConfigsPresenter != null) {
            soundFontsConfigsPresenter.destroy();
        }
        if (midiPlayerLoadPresenter != null) {
            midiPlayerLoadPresenter.destroy();
        }
        if (metronomeLoadPresenter != null) {
            metronomeLoadPresenter.destroy();
        }
        if (launchImageHttpPresenter != null) {
            launchImageHttpPresenter.destroy();
        }
        if (machine != null) {
            machine.recycleInstance(this.getClass());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so loading cannot be left midway; only the privacy decline or welcome
        // closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
