/*
 * Plays a preview of one piece of music and handles collecting and buying it. onInitComponent
 * takes the Music from a sticky MusicEvent, registers with the shared AudioPlayer and asks for
 * storage permission. Once permission is granted, the audio is loaded from a cached file or
 * downloaded first, and the player callbacks then drive the play icon, disk and ripple animations,
 * seek bar and time labels. An unpurchased track is stopped at a limit set by PurchaseUtils and a
 * purchase popup opens. Network results come back through onPresent and onError, matched by
 * presenter id, while EventBus events keep the purchase and favorite state in sync.
 */
package com.renrelia.music.view.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.library.common.encryption.MD5;
import com.library.common.utils.DateUtils;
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
import com.renrelia.music.audio.AudioPlayer;
import com.renrelia.music.audio.AudioPlayerCallback;
import com.renrelia.music.model.local.LoginEvent;
import com.renrelia.music.model.local.LogoutEvent;
import com.renrelia.music.model.local.MusicCollectChangedEvent;
import com.renrelia.music.model.local.MusicEvent;
import com.renrelia.music.model.local.MusicHistoryEvent;
import com.renrelia.music.model.local.MusicPurchaseChangedEvent;
import com.renrelia.music.model.local.PurchaseIntentEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.model.response.user.IsMusicPurchasedResult;
import com.renrelia.music.presenter.business.MusicCollectHttpPresenter;
import com.renrelia.music.presenter.user.IsMusicPurchasedHttpPresenter;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.utils.PayHelper;
import com.renrelia.music.utils.PurchaseUtils;
import com.renrelia.music.view.custom.DiskView;
import com.renrelia.music.view.custom.RippleView;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.dialog.xpopup.business.PurchaseAudioXPopup;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.renrelia.music.view.dialog.xpopup.common.PermissionDialogHelper;
import com.renrelia.music.view.dialog.xpopup.pay.ThirdShareXpopup;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 音频试听
 */
@RuntimePermissions
public class MusicAudioActivity extends BaseCombinationActivity implements Toolbar.OnToolbarLeftImageClickListener, Present<ResponseData>, AudioPlayerCallback, OnSeekChangeListener, FileDownloadCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.dv_disk)
    DiskView dvDisk;
    @BindView(R.id.rpv_ripple)
    RippleView rpvRipple;
    @BindView(R.id.isb_progress)
    IndicatorSeekBar isbProgress;
    @BindView(R.id.iv_audio_play)
    ImageView ivAudioPlay;

    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.iv_audio_looping)
    ImageView ivAudioLooping;

    @BindView(R.id.tv_not_purchase_alert)
    TextView tvNotPurchaseAlert;
    @BindView(R.id.iv_purchase)
    ImageView ivPurchase;

    @BindView(R.id.tv_key_signature)
    TextView tvKeySignature;
    @BindView(R.id.tv_music_name)
    TextView tvMusicName;
    /**
     * Collect and uncollect use two separate presenters of the same type, so onPresent and onError
     * can tell the two requests apart by presenter id.
     */
    MusicCollectHttpPresenter musicCollectHttpPresenter;
    MusicCollectHttpPresenter musicScatterPresenter;
    IsMusicPurchasedHttpPresenter isMusicPurchasedHttpPresenter;
    Music music;
    String musicId, musicName;
    /**
     * This is the per-track folder under the music audio folder, named by the music id, where the
     * cached audio file is stored.
     */
    File staffRootFolder;
    /**
     * The player is shared; this screen adds itself as a callback in onInitComponent and must
     * remove itself in onDestroy.
     */
    AudioPlayer audioPlayer = AudioPlayer.getInstance();
    String audioPath;

    // true while the user drags the seek bar, so playback progress doesn't overwrite it
    boolean seekbarClicked = false;

    /**
     * The popup is created on the first preview stop and reused afterwards, which is why it is
     * built with isDestroyOnDismiss(false).
     */
    PurchaseAudioXPopup purchaseAudioXPopup;

    @Override
    protected int onLayout() {
        return R.layout.activity_music_audio;
    }

    @Override
    protected void onConfigActivity(Bundle savedInstanceState) {
        super.onConfigActivity(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onInitStatusBar() {
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .transparentBar()
                .init();
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // A MusicEvent must already be posted sticky before this screen starts; removeStickyEvent
        // returns null when none is pending, and the next line depends on it.
        MusicEvent musicEvent = EventBus.getDefault().removeStickyEvent(MusicEvent.class);
        music = musicEvent.getMusic();
        musicId = music.getId();
        musicName = music.getName();
        EventBus.getDefault().post(new MusicHistoryEvent(music));

        musicCollectHttpPresenter = new MusicCollectHttpPresenter(this);
        musicScatterPresenter = new MusicCollectHttpPresenter(this);
        isMusicPurchasedHttpPresenter = new IsMusicPurchasedHttpPresenter(this);
        toolbar.setLeftImage(R.drawable.ic_back_dark);
        toolbar.setOnLeftImageClickListener(this);
        tvMusicName.setText(music.getName());
        tvKeySignature.setText(music.getToneMark());
        audioPlayer.addAudioPlayerCallback(this);
        isbProgress.setOnSeekChangeListener(this);
        Glide.with(getContext())
                .load(music.getPreview())
                .placeholder(R.drawable.ic_disk_cover_default)
                .error(R.drawable.ic_disk_cover_default)
                .centerInside()
                .into(dvDisk.getCover());
        collectStatusChanged(music.getFavorite());
        // Both views use INVISIBLE rather than GONE, so the layout keeps their space once the
        // track is bought.
        tvNotPurchaseAlert.setVisibility(PurchaseUtils.purchased(music) ? View.INVISIBLE : View.VISIBLE);
        ivPurchase.setVisibility(PurchaseUtils.purchased(music) ? View.INVISIBLE : View.VISIBLE);
        // Playback setup waits for storage permission. The dialog's confirm path runs the
        // dispatcher's permission check, which calls onPermissionAgree once access is granted; the
        // cancel path closes the screen.
        PermissionDialogHelper.showDialog(getActivity(), () -> MusicAudioActivityPermissionsDispatcher.onPermissionAgreeWithPermissionCheck(this), this::finish, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onPermissionAgree() {
        onPermissionRequestSuccess();
    }

    private void onPermissionRequestSuccess() {
        // The folder path is the audio folder plus the music id, for example <audio folder>/<id>;
        // the file name comes from the music name.
        staffRootFolder = FileUtils.mkdirs(FolderManager.getMusicAudioFolder() + File.separator + musicId);
        String audioUrl = music.getAudio();
        // When the URL yields no suffix the file falls back to .mp3, so a track named Song is
        // cached as <folder>/Song.mp3.
        String suffix = FileUtils.getSuffix(audioUrl);
        if (TextUtils.isEmpty(suffix)) {
            suffix = ".mp3";
        }
        audioPath = staffRootFolder.getPath() + File.separator + musicName + suffix;
        // This dialog stays up until the download fails, the player loads, or loading fails; each
        // of those paths dismisses it.
        LoadingDialog.show(getContext());
        // reuse the cached file only if its MD5 matches the server's
        String audioUrlMd5 = music.getAudioMd5();
        boolean audioVerify = StringUtils.equals(audioUrlMd5, MD5.MD5LowerCase(new File(audioPath)));
        Logger.i("MusicStaff audioUrl:\n" + audioUrl);
        Logger.i("MusicStaff audioPath:\n" + audioPath);
        // Both branches end in audioPlayer.load. A download first reaches onDownloadCompleted,
        // which then loads the downloaded path.
        if (FileUtils.exist(audioPath) && audioVerify) {
            audioPlayer.load(audioPath);
        } else {
            FileDownloadManager.getInstance().download(audioUrl, audioPath, this);
        }
    }

    @Override
    public void onDownloadCompleted(BaseDownloadTask task) {
        LoadingDialog.dismiss();
        // Loading the finished file hands control over to the player callbacks below.
        audioPlayer.load(task.getPath());
    }

    @Override
    public void onDownloadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // The percentage is the bytes so far divided by the total, times 100, cut to an int; for
        // example, 300 of 1200 bytes shows 25%.
        LoadingDialog.setLoadingText("正在加载..." + String.format("%s%%", (int) (soFarBytes / (float) totalBytes * 100)));
    }

    @Override
    public void onDownloadError(BaseDownloadTask task, Throwable e) {
        LoadingDialog.dismiss();
        // A failed download ends the screen once the alert is confirmed.
        AlertDialog.show(getContext(), "伴奏加载失败", "确定", this::finish);
    }

    @Override
    public void onAudioPlayerLoading(String path) {

    }

    //-------------------------------------AudioPlayer 回调
    @Override
    public void onAudioPlayerLoadSuccess(String path) {
        LoadingDialog.dismiss();
        ivAudioPlay.setImageResource(R.drawable.ic_audio_play);
        // The seek bar's range is the track duration, so the player's progress values and the
        // bar's positions share one scale.
        isbProgress.setMax(audioPlayer.getDuration());
        tvTotalTime.setText(DateUtils.getTime(audioPlayer.getDuration(), "mm:ss"));
        ivAudioLooping.setImageResource(audioPlayer.isLooping() ? R.drawable.ic_audio_loop_sel : R.drawable.ic_audio_loop_nor);
    }

    @Override
    public void onAudioPlayerStart(String path) {
        ivAudioPlay.setImageResource(R.drawable.ic_audio_pause);
        rpvRipple.start();
        dvDisk.start();
    }

    @Override
    public void onAudioPlayerProgress(String path, int progress, int duration) {
        // For an unpurchased track, once isBreakAudio reports the preview limit, playback rewinds
        // and pauses and the purchase popup opens. Otherwise progress goes to the bar and the time
        // label, unless the user is dragging the bar.
        if (PurchaseUtils.purchased(music) == false && PurchaseUtils.isBreakAudio(progress, duration)) {
            // preview limit reached for an unpurchased track
            audioPlayer.seekTo(0);
            audioPlayer.pause();
            showPurchase();
        } else {
            if (seekbarClicked == false) {
                isbProgress.setProgress(progress);
                tvCurrentTime.setText(DateUtils.getTime(progress, "mm:ss"));
            }
        }
    }

    @Override
    public void onAudioPlayerPause(String path) {
        ivAudioPlay.setImageResource(R.drawable.ic_audio_play);
        rpvRipple.stop();
        dvDisk.stop();
    }

    @Override
    public void onAudioPlayerSeekTo(String path, int progress) {
        // Keeps the bar in step with seeks made from code, such as restart, finish and logout.
        isbProgress.setProgress(progress);
    }

    @Override
    public void onAudioPlayerStop(String path) {
        ivAudioPlay.setImageResource(R.drawable.ic_audio_play);
        rpvRipple.stop();
        dvDisk.stop();
    }

    @Override
    public void onAudioPlayerFinish(String path) {
        ivAudioPlay.setImageResource(R.drawable.ic_audio_play);
        rpvRipple.stop();
        dvDisk.stop();
        // Rewinds on finish, so the next press of play starts from the beginning.
        audioPlayer.seekTo(0);
    }

    @Override
    public void onAudioPlayerReset(String path) {
        if (ivAudioPlay != null) {
            ivAudioPlay.setImageResource(R.drawable.ic_audio_play);
            rpvRipple.stop();
            dvDisk.stop();
        }
    }

    @Override
    public void onAudioPlayerLoadFailed(String path) {
        LoadingDialog.dismiss();
        AlertDialog.show(getContext(), "未找到伴奏", "确定", this::finish);
    }

    //-------------------------------------END

    //-------------------------------------网络请求响应回调
    @Override
    public void onPresent(Presenter presenter, ResponseData responseData, boolean fromCache) {
        // Each branch compares the presenter's id with one of the three presenters. Collect and
        // uncollect set favorite to "1" or "0", refresh the icon and broadcast a
        // MusicCollectChangedEvent so other screens can update.
        int presenterId = presenter.getId();
        if (presenterId == musicCollectHttpPresenter.getId()) {
            music.setFavorite("1");
            collectStatusChanged(music.getFavorite());
            LoadingDialog.dismiss();
            Toaster.shortToast("已收藏");
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
        }
        if (presenterId == musicScatterPresenter.getId()) {
            music.setFavorite("0");
            collectStatusChanged(music.getFavorite());
            LoadingDialog.dismiss();
            Toaster.shortToast("已取消收藏");
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
        }

        if (presenterId == isMusicPurchasedHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            IsMusicPurchasedResult result = (IsMusicPurchasedResult) responseData.getData();
            // A buy status of "1" means the track was bought. Here the local flag is only ever
            // raised, never cleared, and the change goes straight into onEvenBus so this screen
            // updates at once.
            boolean purchased = StringUtils.equals("1", result.getBuyStatus());
            if (purchased && music.isPurchased() == false) {
                music.setPurchased(true);
                onEvenBus(new MusicPurchaseChangedEvent(music));
            }
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData responseData, PresenterException exception, boolean fromCache) {
        int presenterId = presenter.getId();

        if (presenterId == musicCollectHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(exception);
        }

        if (presenterId == musicScatterPresenter.getId()) {
            LoadingDialog.dismiss();
            ErrorUtils.showError(exception);
        }

        if (presenterId == isMusicPurchasedHttpPresenter.getId()) {
            LoadingDialog.dismiss();
            // When the purchase check fails, the retry button replays a LoginEvent through
            // onEvenBus, which sends the isMusicPurchased request again.
            ConfirmDialog.show(getContext(), "歌曲购买状态未知，若您已购买过该歌曲，请勿重复购买", "重试", () -> {
                onEvenBus(new LoginEvent(GlobalConfig.getUser()));
            }, null);
            ErrorUtils.showError(exception);
        }
    }

    @OnClick({R.id.iv_audio_play, R.id.iv_audio_looping, R.id.iv_audio_restart, R.id.iv_purchase, R.id.rl_collect, R.id.iv_more})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_audio_play:
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                } else {
                    audioPlayer.play();
                }
                break;

            case R.id.iv_audio_looping:
                // Looping is flipped first; the icon and the toast then read back the player's new
                // state.
                audioPlayer.setLooping(!audioPlayer.isLooping());
                ivAudioLooping.setImageResource(audioPlayer.isLooping() ? R.drawable.ic_audio_loop_sel : R.drawable.ic_audio_loop_nor);
                Toaster.shortToastIconText(R.layout.toast_icon_circie, "循环播放", audioPlayer.isLooping() ? R.drawable.ic_audio_loop_sel : R.drawable.ic_audio_loop_nor);
                break;

            case R.id.iv_audio_restart:
                audioPlayer.seekTo(0);
                break;

            case R.id.iv_more:
                // The more menu opens the share popup only for a bought track; otherwise it offers
                // a purchase prompt that posts PurchaseIntentEvent.
                if (PurchaseUtils.purchased(music)) {
                    new XPopup
                            .Builder(getContext())
                            .isViewMode(true)
                            .dismissOnTouchOutside(true)
                            .asCustom(new ThirdShareXpopup(getContext(), music))
                            .show();
                } else {
                    ConfirmDialog.show(getContext(), "温馨提示", "购买后使用全部功能", "购买", "取消", () -> EventBus.getDefault().post(new PurchaseIntentEvent()));
                }
                break;

            case R.id.iv_purchase:
                EventBus.getDefault().post(new PurchaseIntentEvent());
                break;

            case R.id.rl_collect:
                // Guests cannot collect. Playback is paused and a login prompt is shown instead of
                // sending a request.
                if (GlobalConfig.isGuest()) {
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                    }
                    ConfirmDialog.show(getActivity(), "您还未登录，立即登录？", () -> PermitVerifierImpl.loginXpopup(getActivity()));
                    return;
                }
                // When favorite is "1", an uncollect request goes through musicScatterPresenter;
                // any other value sends a collect request. Both show the loading dialog that
                // onPresent or onError later dismisses.
                if ("1".equals(music.getFavorite())) {
                    LoadingDialog.show(getActivity());
                    musicScatterPresenter.musicScatter(GlobalConfig.getUserId(), musicId);
                } else {
                    LoadingDialog.show(getActivity());
                    musicCollectHttpPresenter.musicCollect(GlobalConfig.getUserId(), musicId);
                }
                break;

        }
    }

    //--------------------------------Seekbar回调
    @Override
    public void onSeeking(SeekParams seekParams) {
        // While the user drags, only the time label follows the thumb; the player is not moved
        // until release.
        tvCurrentTime.setText(DateUtils.getTime(seekParams.progress, "mm:ss"));
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        // This flag stops onAudioPlayerProgress from overwriting the bar while it is being
        // dragged.
        seekbarClicked = true;
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        // The seek happens once, on release, before the flag is cleared, so progress updates
        // resume from the new position.
        audioPlayer.seekTo(seekBar.getProgress());
        seekbarClicked = false;
    }

    @Override
    public void onToolbarLeftImageClick(View leftImage) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback but keeps the loaded track.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onEvenBus(Object event) {
        super.onEvenBus(event);

        if (event instanceof PurchaseIntentEvent) {
            // A purchase intent, from this screen or from other posters, starts payment for the
            // current track.
            PayHelper.payment(this, music);
        }

        if (event instanceof MusicPurchaseChangedEvent) {
            Music musicTarget = ((MusicPurchaseChangedEvent) event).getMusic();
            // Only an event for this track's id updates the purchase views, and the popup is
            // closed whether or not the new state is bought.
            if (StringUtils.equals(musicTarget.getId(), musicId)) {
                tvNotPurchaseAlert.setVisibility(PurchaseUtils.purchased(musicTarget) ? View.INVISIBLE : View.VISIBLE);
                ivPurchase.setVisibility(PurchaseUtils.purchased(musicTarget) ? View.INVISIBLE : View.VISIBLE);
                dismissPurchase();
            }
        }

        if (event instanceof MusicCollectChangedEvent) {
            // The event's Music object replaces this screen's copy, and the collect icon is
            // redrawn from it.
            music = ((MusicCollectChangedEvent) event).getMusic();
            collectStatusChanged(music.getFavorite());
        }

        if (event instanceof LoginEvent) {
            // After a login the purchase status is checked again for the new user, and onPresent
            // applies the answer.
            LoadingDialog.show(getContext());
            isMusicPurchasedHttpPresenter.isMusicPurchased(GlobalConfig.getUserId(), musicId);
        }

        if (event instanceof LogoutEvent) {
            // On logout the track rewinds and is marked unbought and uncollected. Both change
            // events are then broadcast, so this screen and others refresh their views.
            audioPlayer.seekTo(0);
            music.setPurchased(false);
            music.setFavorite(false);
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
            EventBus.getDefault().post(new MusicPurchaseChangedEvent(music));
        }
    }

    @Override
    protected void onDestroy() {
        // The player is reset before the callback is removed, so this screen still receives the
        // reset callback. The download listener is also removed, so a pending download cannot call
        // back into a closed screen.
        audioPlayer.reset();
        audioPlayer.removeAudioPlayerCallback(this);
        FileDownloadManager.getInstance().removeDownloadListener(this);
        super.onDestroy();
    }

    public void collectStatusChanged(String favorite) {
        // Only "1" shows the selected icon; any other value, including null, shows the normal one.
        ivCollect.setImageResource("1".equals(favorite) ? R.drawable.ic_audio_collect_sel : R.drawable.ic_audio_collect_nor);
    }

    public void showPurchase() {
        // The popup is built on first use and kept for later preview stops.
        if (purchaseAudioXPopup == null) {
            purchaseAudioXPopup = new PurchaseAudioXPopup(getContext());
        }
        // Checking isShow prevents a second copy from stacking up when the limit is hit again
        // while the popup is already open.
        if (purchaseAudioXPopup.isShow() == false) {
            new XPopup.Builder(getContext()).isViewMode(true).isCenterHorizontal(true).borderRadius(getContext().getResources().getDimension(R.dimen.dimen_radius_menu)).hasShadowBg(false).isDarkTheme(true).dismissOnTouchOutside(false).isDestroyOnDismiss(false)
                    .asCustom(purchaseAudioXPopup)
                    .show();
        }
    }

    public void dismissPurchase() {
        // The popup is null when the preview limit was never reached, so there is nothing to
        // close.
        if (purchaseAudioXPopup != null) {
            purchaseAudioXPopup.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to the dispatcher is what runs onPermissionAgree after the user
        // grants access.
        MusicAudioActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onPermissionDisagree() {
        // After a denial the screen stays open, but no audio is loaded.
        Toaster.shortToast("您已拒绝使用您的某些权限，您可在设置中手动打开");
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showRationale(PermissionRequest request) {
        // The request continues at once, with no extra explanation shown.
        request.proceed();
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onPermissionNeverAsk() {
        // As with a plain denial, nothing is loaded; the permission must be turned on in system
        // settings.
        Toaster.shortToast("您已拒绝使用您的某些权限，您可在设置中手动打开");
    }
}
