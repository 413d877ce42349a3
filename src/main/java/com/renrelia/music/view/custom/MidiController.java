/*
 * Connects a score web view, a MIDI player, the metronome and the two controller bars for one
 * piece of music, and gates playback and extra features behind a purchase flag. The constructor
 * registers it as a listener on each collaborator, and onDestroy removes every one of those
 * registrations again, so the two calls must be paired. Commands arrive from page script through
 * onCallJava, and played MIDI events flow back through onMidiEvent to move the score cursor and
 * update tempo and beat. Menu events arrive over EventBus and open share, print or export popups,
 * whose render results come back through onPresent and onError.
 */
package com.renrelia.music.view.custom;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.library.common.utils.ByteUtils;
import com.library.common.utils.DateUtils;
import com.library.common.utils.FileUtils;
import com.library.common.utils.NumberUtils;
import com.library.common.utils.StringUtils;
import com.library.common.utils.Toaster;
import com.library.common.utils.UrlUtils;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.orhanobut.logger.Logger;
import com.renrelia.music.R;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.model.local.MusicMoreItemEvent;
import com.renrelia.music.model.local.PurchaseIntentEvent;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.presenter.local.MidiToAudioRenderPresenter;
import com.renrelia.music.presenter.local.StaffToPdfRenderPresenter;
import com.renrelia.music.staff.Metronome;
import com.renrelia.music.staff.MidiPlayer;
import com.renrelia.music.staff.MidiPlayerController;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.utils.SystemPrintHelper;
import com.renrelia.music.view.custom.midicontrollerbar.MidiControllerBottomBar;
import com.renrelia.music.view.custom.midicontrollerbar.MidiControllerTopBar;
import com.renrelia.music.view.custom.midicontrollerbar.OnFullScreenListener;
import com.renrelia.music.view.dialog.xpopup.business.MidiToAudioOptionXPopup;
import com.renrelia.music.view.dialog.xpopup.business.MusicStaffMoreXpopup;
import com.renrelia.music.view.dialog.xpopup.business.PurchaseStaffXPopup;
import com.renrelia.music.view.dialog.xpopup.business.StaffToPdfOptionXPopup;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.renrelia.music.view.dialog.xpopup.pay.ThirdShareXpopup;

import java.io.File;
import java.util.Map;

import jp.kshoji.javax.sound.midi.MetaMessage;
import jp.kshoji.javax.sound.midi.MidiMessage;
import jp.kshoji.javax.sound.midi.ShortMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MidiController implements
        IWebViewX5.OnWebViewCallback,
        MidiPlayer.OnMidiEventListener,
        MidiPlayerController,
        OnFullScreenListener,
        Metronome.OnBeatListener,
        MidiControllerTopBar.OnMoreClickListener,
        Present<ResponseData<String>>,
        MidiToAudioOptionXPopup.MidiToAudioOptionConfirmListener,
        StaffToPdfOptionXPopup.StaffToPdfOptionConfirmListener,
        MidiControllerTopBar.OnMuteTrackModeChangedListener {

    /**
     * Needed for dialogs and popups; onDestroy sets it to null, so nothing that shows UI may run
     * after destruction.
     */
    Activity activity;

    Music music;

    IStaffViewX5 iStaffView;
    MidiPlayer midiPlayer;

    MidiControllerTopBar mcbTopBar;
    MidiControllerBottomBar mcbBottomBar;

    MidiToAudioRenderPresenter midiToAudioRenderPresenter;
    StaffToPdfRenderPresenter staffToPdfRenderPresenter;

    Metronome metronome;

    /**
     * Holds the count-in toast from the last beat so the next beat can cancel it, keeping at most
     * one on screen.
     */
    Toast mToast;

    /**
     * Created lazily once and reused; showPurchase builds it with isDestroyOnDismiss(false) so it
     * stays reusable after dismissal.
     */
    PurchaseStaffXPopup purchaseStaffXPopup;

    /**
     * First tick that unpurchased users may not reach. Long.MAX_VALUE means no limit until page
     * script sends a "purchase" action with its fromTick.
     */
    long purchaseTick = Long.MAX_VALUE;
    /**
     * While false, onMidiEvent and the "seek" action enforce purchaseTick, and menu items open a
     * purchase prompt instead.
     */
    boolean purchased = false;

    public MidiController(Activity activity,
                          Music music,
                          IStaffViewX5 iStaffView,
                          MidiPlayer midiPlayer,
                          MidiControllerTopBar mcbTopBar,
                          MidiControllerBottomBar mcbBottomBar) {
        this.activity = activity;
        this.music = music;
        this.iStaffView = iStaffView;
        this.midiPlayer = midiPlayer;

        this.mcbTopBar = mcbTopBar;
        this.mcbBottomBar = mcbBottomBar;

        // The guard prevents a double registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.midiToAudioRenderPresenter = new MidiToAudioRenderPresenter(this);
        this.staffToPdfRenderPresenter = new StaffToPdfRenderPresenter(this);
        this.metronome = Metronome.getInstance();

        // Each add below is matched by a remove in onDestroy; a missing onDestroy call leaves this
        // object referenced by the shared metronome and the player.
        metronome.addOnBeatListener(this);
        midiPlayer.addMidiPlayerController(this.mcbTopBar);
        midiPlayer.addMidiPlayerController(this.mcbBottomBar);
        midiPlayer.addMidiPlayerController(this);
        midiPlayer.addOnMidiEventListener(this);

        iStaffView.setOnWebViewCallback(this);

        this.mcbBottomBar.setOnFullScreenListener(this);
        this.mcbTopBar.setOnMoreClickListener(this);
        this.mcbTopBar.setOnMuteTrackModeChangedListener(this);
    }

    public void onResume() {

    }

    /**
     * Only a running player is paused; onResume does not restart it.
     */
    public void onPause() {
        if (midiPlayer != null && midiPlayer.isRunning()) {
            midiPlayer.pause();
        }
    }


    public void loadStaffFile(String url) {
        iStaffView.loadFile(url);
    }

    public void loadMidiFile(String midiFilePath) {
        midiPlayer.loadMidiFile(midiFilePath);
    }

    // call from javascript
    @Override
    public void onCallJava(String url) {
        Logger.i("onCallJava = " + url);

        Map<String, String> paramsMap = UrlUtils.getParams(url);
        if (paramsMap != null) {
            String action = paramsMap.get("action");

            if ("repeat".equals(action)) {
                long fromTick = NumberUtils.parseLong(paramsMap.get("fromTick"));
                long toTick = NumberUtils.parseLong(paramsMap.get("toTick"));
                if (paramsMap.containsKey("skipTick")) {
                    long skipTick = NumberUtils.parseLong(paramsMap.get("skipTick"));
                    midiPlayer.setRepeatTick(fromTick, toTick, skipTick);
                } else {
                    midiPlayer.setRepeatTick(fromTick, toTick);
                }
            }

            // Records the purchase boundary that both seeking and playback check later.
            if ("purchase".equals(action)) {
                purchaseTick = NumberUtils.parseLong(paramsMap.get("fromTick"));
            }


            if ("loopA".equals(action)) {
                long tick = NumberUtils.parseLong(paramsMap.get("tick"));
                midiPlayer.setLoopStartTick(tick);
            }

            if ("loopB".equals(action)) {
                long tick = NumberUtils.parseLong(paramsMap.get("tick"));
                midiPlayer.setLoopEndTick(tick);
            }

            if ("loopC".equals(action)) {
                midiPlayer.loopExit();
            }

            if ("seek".equals(action)) {
                long toTick = NumberUtils.parseLong(paramsMap.get("toTick"));

                // With purchaseTick 1920 and no purchase, a seek to 1920 or beyond shows a toast
                // and is dropped, while 1919 passes.
                if (!purchased && toTick >= purchaseTick) {
                    Toaster.shortToast("购买歌曲后可跳转至该处");
                    return;
                }

                // ignoreRepeat runs with the same target tick before the seek itself.
                midiPlayer.ignoreRepeat(toTick);
                midiPlayer.seek(toTick);
            }
        }
    }

    @Override
    public void onMetronomeBeat(long tick, boolean isMainBeat) {
        if (null != mToast) {
            mToast.cancel();
            mToast = null;
        }
        if (tick < 0) {
            mToast = Toaster.shortToastText(R.layout.toast_text_circie, String.valueOf(-(int) (tick / (metronome.getResolution() * 4L / metronome.getBeatType()))));
        }
    }

    @Override
    public void onMidiEvent(MidiMessage message, long tick) {
        if (!purchased) {
            if (tick >= purchaseTick) {
                midiPlayer.stop();
                showPurchase();
                return;
            }
        }

        if (message instanceof MetaMessage) {
            MetaMessage metaMessage = (MetaMessage) message;


            // Meta type 0x51 is the MIDI set-tempo event, whose data is microseconds per quarter
            // note; the value toReversedDec returns from those bytes is used as that count. For
            // example, 500000 µs is 0.5 s per beat, which gives 60 / 0.5 = 120 BPM.
            if (metaMessage.getType() == 0x51) {
                float bpm = 60 / (ByteUtils.toReversedDec(metaMessage.getData()) / 1000000.f);
                midiPlayer.setTempoInBPM(bpm);
                Logger.i("tick : " + tick + " -> [ bpm] :" + bpm);
            }

            // Meta type 0x58 is the MIDI time signature: byte 0 is the numerator and byte 1 is a
            // power of two for the denominator. For example, data {3, 2} gives 3/2^2 = 3/4.
            if (metaMessage.getType() == 0x58) {
                byte numerator = metaMessage.getData()[0];
                byte denominator = (byte) Math.pow(2, metaMessage.getData()[1]);
                metronome.setBeat(numerator, denominator);
                Logger.i("tick : " + tick + " -> [beat] :" + numerator + "/" + denominator);
            } else {
                Logger.i("tick : " + tick + " -> [meta] :" + ByteUtils.bytesToHexString(metaMessage.getMessage()));
            }
        }

        if (message instanceof ShortMessage) {
            ShortMessage shortMessage = (ShortMessage) message;
            // Commands 0x80 and 0x90 are note-off and note-on. The cursor moves only when the
            // second data byte, the velocity, is nonzero, so a note-on with velocity 0 leaves it
            // in place.
            if (shortMessage.getCommand() == 0x80 || shortMessage.getCommand() == 0x90) {
                if (shortMessage.getData2() != 0) {
                    iStaffView.seekCursorToTick(tick);
                    Logger.i("tick : " + tick + " -> [note] :" + StringUtils.toUpperCase(ByteUtils.bytesToHexString(shortMessage.getMessage())));
                }
            } else {
                Logger.i("tick : " + tick + " -> [ ctl] : " + StringUtils.toUpperCase(ByteUtils.bytesToHexString(shortMessage.getMessage())));
            }
        }
    }


    @Override
    public void onMidiPlayerDataLoaded(MidiPlayer player) {
        // The metronome needs the file's ticks-per-quarter resolution for its beat math, including
        // the count-in display in onMetronomeBeat.
        metronome.setResolution(player.getResolution());
    }

    @Override
    public void onMidiPlayerStart() {

    }

    @Override
    public void onMidiPlayerPause() {

    }

    @Override
    public void onMidiPlayerResume() {

    }

    @Override
    public void onMidiPlayerStop() {

    }

    @Override
    public void onMidiPlayerSeek(long tick) {
        // Negative ticks (the count-in) are clamped, so a seek to -960 places the cursor at 0.
        iStaffView.seekCursorToTick(tick < 0 ? 0 : tick);
    }

    @Override
    public void onMidiPlayerTempoFactor(float tempoFactor) {

    }

    @Override
    public void onMidiPlayerSetLoopStart(long tick) {

    }

    @Override
    public void onMidiPlayerSetLoopEnd(long tick) {

    }

    @Override
    public void onMidiPlayerExitLoop() {

    }

    public void onNormalScreen() {
        mcbTopBar.onNormalScreen();
        mcbBottomBar.onNormalScreen();
        Toaster.shortToastIconText(R.layout.toast_icon_circie, "退出全屏", R.drawable.toast_normal_screen);
    }

    @Override
    public void onFullScreen() {
        mcbTopBar.onFullScreen();
        mcbBottomBar.onFullScreen();
        Toaster.shortToastIconText(R.layout.toast_icon_circie, "全屏模式", R.drawable.toast_full_screen);
    }

    @Override
    public void onOnMoreViewClick(View view) {
        new XPopup.Builder(view.getContext())
                .isViewMode(true)
                .asCustom(new MusicStaffMoreXpopup(view.getContext(), music.getName()))
                .show();
    }

    @Override
    public void onMidiToAudioOptionConfirm(int[] bodyTrackArray, float tempoFactor, String outputFileDirPath) {
        LoadingDialog.show(activity, "正在导出...");
        String soundFontPath = FolderManager.getResourceFolder().getPath()
                + FolderManager.FOLDER_SOUNDFONT + File.separator + "renrelia_metronome.sf2";
        File midiFile = midiPlayer.getMidiFile();
        String midiFilePath = midiFile.getPath();
        String musicName = FileUtils.getRealName(midiFilePath);

        String outputFilePath = outputFileDirPath + File.separator
                + musicName + "_" + DateUtils.getCurDateStr("yyyyMMddHHmmss") + ".mp3";

        midiToAudioRenderPresenter.render(soundFontPath, midiFilePath, outputFilePath, bodyTrackArray, tempoFactor);
    }

    @Override
    public void onStaffToPdfOptionConfirm(String outputFileDirPath) {
        LoadingDialog.show(activity, "正在导出...");
        File mirroPdfFileDir = FileUtils.mkdirs(FolderManager.getMusicStaffFolder().getPath() + File.separator + music.getId());
        String mirroPdfFilePath = mirroPdfFileDir.getPath() + File.separator + music.getName() + ".pdf";
        String toMyMusicPdfFilePath = outputFileDirPath + File.separator + music.getName() + "_" + DateUtils.getCurDateStr("yyyyMMddHHmmss") + ".pdf";
        staffToPdfRenderPresenter.render(mirroPdfFilePath, toMyMusicPdfFilePath);
    }

    @Override
    public void onPresent(Presenter presenter, ResponseData<String> result, boolean isFinal) {
        int id = presenter.getId();
        if (id == midiToAudioRenderPresenter.getId()) {
            LoadingDialog.dismiss();
            Toaster.shortToast("导出成功");
        }

        if (id == staffToPdfRenderPresenter.getId()) {
            LoadingDialog.dismiss();
            Toaster.shortToast("导出成功");
        }
    }

    @Override
    public void onError(Presenter presenter, ResponseData<String> result, PresenterException error, boolean isFinal) {
        int id = presenter.getId();
        if (id == midiToAudioRenderPresenter.getId()) {
            LoadingDialog.dismiss();
            Toaster.shortToast("导出失败");
        }

        if (id == staffToPdfRenderPresenter.getId()) {
            LoadingDialog.dismiss();
            // Only the PDF export adds the error message to the failure toast.
            Toaster.shortToast("导出失败 " + error.getMessage());
        }
    }

    @Override
    public void OnMuteTrackModeChanged(int muteTrackMode, int[] bodyTrackArray) {
        Integer[] staffIgnoreTracks = DataUtils.toStaffTrack(bodyTrackArray);
        iStaffView.hideTracks(staffIgnoreTracks);
    }

    /**
     * The popup is dismissed for either value of the flag.
     */
    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
        dismissPurchase();
    }

    public void showPurchase() {
        if (purchaseStaffXPopup == null) {
            purchaseStaffXPopup = new PurchaseStaffXPopup(activity);
        }

        // The isShow check keeps repeated calls from showing the same popup twice.
        if (!purchaseStaffXPopup.isShow()) {
            new XPopup.Builder(activity)
                    .isViewMode(true)
                    .isCenterHorizontal(true)
                    .borderRadius(activity.getResources().getDimension(R.dimen.dimen_radius_menu))
                    .hasShadowBg(false)
                    .isDarkTheme(true)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(false)
                    .atView(mcbBottomBar)
                    .offsetY(100)
                    .popupPosition(PopupPosition.Top)
                    .asCustom(purchaseStaffXPopup)
                    .show();
        }
    }

    public void dismissPurchase() {
        if (purchaseStaffXPopup != null) {
            purchaseStaffXPopup.dismiss();
        }
    }

    @Subscribe
    public void onEvenBus(Object obj) {
        if (obj instanceof MusicMoreItemEvent) {

            if (!purchased) {
                ConfirmDialog.show(activity,
                        "温馨提示",
                        "购买后使用全部功能",
                        "购买",
                        "取消",
                        () -> EventBus.getDefault().post(new PurchaseIntentEvent()));
                return;
            }

            MusicMoreItemEvent musicMoreEvent = (MusicMoreItemEvent) obj;
            switch (musicMoreEvent.getItem()) {
                // share to third party
                case 0:
                    new XPopup.Builder(activity)
                            .isViewMode(true)
                            .dismissOnTouchOutside(true)
                            .asCustom(new ThirdShareXpopup(activity, music))
                            .show();
                    break;
                // system print
                case 1:
                    // Uses the same path formula as onStaffToPdfOptionConfirm, so print opens the
                    // copy that export writes.
                    File pdfFileDir = FileUtils.mkdirs(FolderManager.getMusicStaffFolder().getPath() + File.separator + music.getId());
                    String pdfFilePath = pdfFileDir.getPath() + File.separator + music.getName() + ".pdf";
                    SystemPrintHelper.print(activity, pdfFilePath);
                    break;
                // export to pdf
                case 2:
                    new XPopup.Builder(activity)
                            .isViewMode(true)
                            .isDarkTheme(false)
                            .borderRadius(activity.getResources().getDimension(R.dimen.dimen_radius_menu))
                            .hasNavigationBar(false)
                            .hasStatusBar(false)
                            .hasShadowBg(true)
                            .hasStatusBarShadow(false)
                            .asCustom(new StaffToPdfOptionXPopup(activity, this)).show();
                    break;
                // export to audio
                case 3:

                    // Audio export is offered only when Build.CPU_ABI is exactly "arm64-v8a"; any
                    // other ABI gets a toast and returns.
                    if (!"arm64-v8a".equals(Build.CPU_ABI)) {
                        Toaster.shortToast("您的设备芯片暂不支持该功能");
                        return;
                    }

                    // The track count sizes the track choices in the option popup, which starts at
                    // tempo factor 1.
                    int trackSize = midiPlayer.getBodyTrackSize();

                    new XPopup.Builder(activity)
                            .isViewMode(true)
                            .isDarkTheme(false)
                            .borderRadius(activity.getResources().getDimension(R.dimen.dimen_radius_menu))
                            .hasNavigationBar(false)
                            .hasStatusBar(false)
                            .hasShadowBg(true)
                            .hasStatusBarShadow(false)
                            .asCustom(new MidiToAudioOptionXPopup(activity, trackSize, this).setTempoFactor(1f))
                            .show();
                    break;
            }
        }
    }

    public void onDestroy() {
        // Undoes every registration from the constructor, destroys both presenters and resets the
        // player and the score view; afterwards this instance must not be used.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        metronome.removeOnBeatListener(this);
        this.midiPlayer.removeMidiPlayerController(mcbTopBar);
        this.midiPlayer.removeMidiPlayerController(mcbBottomBar);
        this.midiPlayer.removeMidiPlayerController(this);
        this.midiPlayer.removeOnMidiEventListener(this);
        this.iStaffView.setOnWebViewCallback(null);
        this.mcbBottomBar.setOnFullScreenListener(null);
        this.mcbTopBar.setOnMoreClickListener(null);
        this.mcbTopBar.setOnMuteTrackModeChangedListener(null);

        midiToAudioRenderPresenter.destroy();
        staffToPdfRenderPresenter.destroy();

        if (midiPlayer != null) {
            midiPlayer.reset();
        }

        if (iStaffView != null) {
            iStaffView.reset();
        }

        activity = null;
    }
}
