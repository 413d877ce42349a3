/*
 * Shows one piece of sheet music in a web-based staff view and plays its MIDI rendering with a
 * cursor that follows playback. Startup takes the Music from a sticky MusicEvent and asks for
 * storage permission. It then either renders the cached score file, when its MD5 matches, or
 * downloads it first; the render result gives an HTML page for the staff view and a MIDI file for
 * the shared MidiPlayer singleton. During playback, MIDI events update tempo, metronome beat and
 * cursor, and JavaScript calls from the page drive seeking and loop ranges; for unpurchased music
 * both stop at purchaseTick. Presenter results are sorted by presenter id in onPresent and
 * onError, EventBus events handle collect, purchase, login, logout and the more-menu actions, and
 * onDestroy undoes the listener setup done in onInitComponent.
 */
package com.renrelia.music.view.activity;

import android.Manifest;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.common.encryption.MD5;
import com.library.common.utils.ByteUtils;
import com.library.common.utils.DateUtils;
import com.library.common.utils.FileUtils;
import com.library.common.utils.NumberUtils;
import com.library.common.utils.ScreenUtils;
import com.library.common.utils.StringUtils;
import com.library.common.utils.Toaster;
import com.library.common.utils.UrlUtils;
import com.library.common.utils.ViewUtils;
import com.library.net.http.downloader.FileDownloadCallback;
import com.library.net.http.downloader.FileDownloadManager;
import com.library.net.http.present.Present;
import com.library.net.http.present.Presenter;
import com.library.net.http.present.PresenterException;
import com.library.nineoldandroids.animation.ObjectAnimator;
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
import com.renrelia.music.model.response.local.StaffFilesGenerateResult;
import com.renrelia.music.model.response.user.IsMusicPurchasedResult;
import com.renrelia.music.presenter.business.MusicCollectHttpPresenter;
import com.renrelia.music.presenter.local.MidiToAudioRenderPresenter;
import com.renrelia.music.presenter.local.StaffFilesRenderPresenter;
import com.renrelia.music.presenter.local.StaffToPdfRenderPresenter;
import com.renrelia.music.presenter.user.IsMusicPurchasedHttpPresenter;
import com.renrelia.music.staff.Metronome;
import com.renrelia.music.staff.MidiPlayer;
import com.renrelia.music.staff.MidiPlayerController;
import com.renrelia.music.utils.DataUtils;
import com.renrelia.music.utils.ErrorUtils;
import com.renrelia.music.utils.PayHelper;
import com.renrelia.music.utils.PurchaseUtils;
import com.renrelia.music.utils.SystemPrintHelper;
import com.renrelia.music.view.custom.CoverView;
import com.renrelia.music.view.custom.IStaffViewX5;
import com.renrelia.music.view.custom.IWebViewX5;
import com.renrelia.music.view.custom.listeners.CoverViewFadeOutAnimateListener;
import com.renrelia.music.view.custom.midicontrollerbar.MidiControllerBottomBar;
import com.renrelia.music.view.custom.midicontrollerbar.MidiControllerTopBar;
import com.renrelia.music.view.custom.midicontrollerbar.OnFullScreenListener;
import com.renrelia.music.view.custom.midicontrollerbar.OnStaffLoopListener;
import com.renrelia.music.view.dialog.xpopup.business.MidiToAudioOptionXPopup;
import com.renrelia.music.view.dialog.xpopup.business.MusicPdfXpopup;
import com.renrelia.music.view.dialog.xpopup.business.MusicStaffMoreXpopup;
import com.renrelia.music.view.dialog.xpopup.business.PurchaseStaffXPopup;
import com.renrelia.music.view.dialog.xpopup.business.StaffToPdfOptionXPopup;
import com.renrelia.music.view.dialog.xpopup.common.ConfirmDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.renrelia.music.view.dialog.xpopup.common.PermissionDialogHelper;
import com.renrelia.music.view.dialog.xpopup.pay.ThirdShareXpopup;

import java.io.File;
import java.util.Map;

import jp.kshoji.javax.sound.midi.MetaMessage;
import jp.kshoji.javax.sound.midi.MidiMessage;
import jp.kshoji.javax.sound.midi.ShortMessage;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MusicStaffActivity extends BaseCombinationActivity implements Present<ResponseData>, CoverView.OnRefreshListener,
        FileDownloadCallback, MidiControllerTopBar.OnMusicPdfClickListener,
        MidiControllerTopBar.OnCollectionClickListener, IWebViewX5.OnWebViewPageCallback, IWebViewX5.OnWebViewCallback,
        MidiPlayer.OnMidiEventListener, MidiPlayerController, Metronome.OnBeatListener, MidiControllerTopBar.OnMoreClickListener,
        MidiControllerTopBar.OnMuteTrackModeChangedListener, StaffToPdfOptionXPopup.StaffToPdfOptionConfirmListener,
        MidiToAudioOptionXPopup.MidiToAudioOptionConfirmListener, OnFullScreenListener, OnStaffLoopListener {

    @BindView(R.id.cv_view)
    CoverView cvView;
    @BindView(R.id.iwv_staff)
    IStaffViewX5 iStaffView;
    @BindView(R.id.mcb_top_bar)
    MidiControllerTopBar mcbTopBar;
    @BindView(R.id.mcb_bottom_bar)
    MidiControllerBottomBar mcbBottomBar;
    @BindView(R.id.iv_normal_screen)
    ImageView ivNormalScreen;

    /**
     * Created in onPermissionRequestSuccess, so code that can run before permission is granted,
     * such as onStop and onOnMusicPdfViewClick, checks it for null.
     */
    MusicPdfXpopup musicPdfXpopup;
    /**
     * Created lazily by showPurchase and then reused, because it is shown with
     * isDestroyOnDismiss(false).
     */
    PurchaseStaffXPopup purchaseStaffXPopup;
    StaffFilesRenderPresenter staffFilesRenderPresenter;
    /**
     * Two instances of the same presenter class: this one only collects and musicScatterPresenter
     * only uncollects, so onPresent can tell which request finished by comparing ids and set
     * favorite to "1" or "0".
     */
    MusicCollectHttpPresenter musicCollectHttpPresenter;
    MusicCollectHttpPresenter musicScatterPresenter;
    IsMusicPurchasedHttpPresenter isMusicPurchasedHttpPresenter;
    MidiToAudioRenderPresenter midiToAudioRenderPresenter;
    StaffToPdfRenderPresenter staffToPdfRenderPresenter;
    /**
     * Both the player and the metronome come from getInstance() and outlive this screen, which is
     * why onDestroy removes every listener added in onInitComponent.
     */
    MidiPlayer midiPlayer;
    Metronome metronome;

    /**
     * Per-music cache folder, the music staff folder plus musicId; it stays null until storage
     * permission is granted.
     */
    File staffRootFolder;

    String musicId;
    String musicName;
    Music music;
    /**
     * First tick that unpurchased music may not play or seek to; Long.MAX_VALUE means no limit
     * until the page reports a boundary through the purchase action in onCallJava.
     */
    long purchaseTick=Long.MAX_VALUE;
    /**
     * Used only when a cached file is rendered; a fresh download always renders with force set to
     * true.
     */
    boolean forceRender=false;

    @Override
    protected void onConfigActivity(Bundle savedInstanceState) {
        super.onConfigActivity(savedInstanceState);
        // Keeps the display awake while the score is open, so long playback without touch input
        // does not turn the screen off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onInitComponent() {
        super.onInitComponent();
        // The launcher must post a sticky MusicEvent before starting this screen; removing it
        // consumes it so a later launch cannot pick up stale music, and with no such event
        // removeStickyEvent returns null.
        MusicEvent event=EventBus.getDefault().removeStickyEvent(MusicEvent.class);
        music=event.getMusic();
        forceRender=event.isForce();
        musicId =music.getId();
        musicName =music.getName();
        //记录当前乐谱最后播放记录
        EventBus.getDefault().post(new MusicHistoryEvent(music));
        staffFilesRenderPresenter=new StaffFilesRenderPresenter(this);
        midiToAudioRenderPresenter=new MidiToAudioRenderPresenter(this);
        staffToPdfRenderPresenter =new StaffToPdfRenderPresenter(this);
        musicCollectHttpPresenter=new MusicCollectHttpPresenter(this);
        musicScatterPresenter=new MusicCollectHttpPresenter(this);
        isMusicPurchasedHttpPresenter=new IsMusicPurchasedHttpPresenter(this);
        // Every listener and controller added from here on has a matching removal in onDestroy;
        // keep the two lists in step when adding one.
        metronome=Metronome.getInstance();
        metronome.addOnBeatListener(this);
        iStaffView.setUseWideViewPort(true);
        iStaffView.setOnWebViewPageCallback(this);
        iStaffView.setOnWebViewCallback(this);
        iStaffView.setVerticalTrackDrawable(0);
        iStaffView.setVerticalScrollBarDrawable(R.drawable.scrollbar_vertical_track_x5);
        midiPlayer=MidiPlayer.getInstance();
        midiPlayer.addMidiPlayerRunnable(metronome);
        midiPlayer.addMidiPlayerController(mcbTopBar);
        midiPlayer.addMidiPlayerController(mcbBottomBar);
        midiPlayer.addMidiPlayerController(this);
        midiPlayer.addOnMidiEventListener(this);
        mcbTopBar.setOnMoreClickListener(this);
        mcbTopBar.setOnMuteTrackModeChangedListener(this);
        mcbTopBar.setOnMusicPdfClickListener(this);
        mcbTopBar.setOnCollectionClickListener(this);
        mcbTopBar.setOnFullScreenListener(this);
        mcbBottomBar.setOnFullScreenListener(this);
        mcbTopBar.setOnStaffLoopListener(this);
        mcbBottomBar.setOnStaffLoopListener(this);
        cvView.setOnRefreshListener(this);
        cvView.setCoverType(1);
        mcbTopBar.collectStatusChanged(music.getFavorite());
        // Controls start disabled, and back is refused by onBackPressed, until the page finishes
        // loading or a failure path enables the bottom bar.
        mcbTopBar.setEnable(false,false);
        ViewUtils.setEnable(mcbBottomBar,false);
        ivNormalScreen.setVisibility(View.GONE);
        // Shows an explanation dialog before the system request; agreeing runs the
        // PermissionsDispatcher check, which calls onPermissionAgree once both storage permissions
        // are held, and refusing closes the screen.
        PermissionDialogHelper.showDialog(
                getActivity(),
                ()->{
                    //用户同意授权
                    MusicStaffActivityPermissionsDispatcher.onPermissionAgreeWithPermissionCheck(this);
                },
                ()->{
                    //用户拒绝授权
                    finish();
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        );

    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
    void onPermissionAgree(){
        onPermissionRequestSuccess();
    }

    private void onPermissionRequestSuccess(){
        //配置乐谱文件保存目录
        staffRootFolder =FileUtils.mkdirs(FolderManager.getMusicStaffFolder().getPath()+ File.separator+ musicId);
        printXmlInfo();
        //初始化乐谱目录菜单
        musicPdfXpopup = new MusicPdfXpopup(getContext(),music);
        // The popup must be created on the line above because onOnMusicPdfViewClick skips a null
        // popup; it never reads its view argument, so null is passed.
        onOnMusicPdfViewClick(null);
        // Puts the menu in its loading state, then starts the cover's load; the cover reports
        // refreshes back through onCoverViewRefresh, set in onInitComponent.
        musicPdfXpopup.onMusicStaffLoading();
        //设置状态远程加载
        cvView.refresh();

    }

    @Override
    public void onCoverViewRefresh(CoverView view) {
        // The cache name is musicName plus the URL's suffix, falling back to .xml when the URL has
        // none; a music named Song with no suffix in its URL is cached as Song.xml in
        // staffRootFolder.
        String url= music.getMusicXml();
        String suffix= FileUtils.getSuffix(url);
        suffix= TextUtils.isEmpty(suffix) ? ".xml" : suffix;
        String targetPath= staffRootFolder.getPath()+File.separator+ musicName +suffix;
        // Any mismatch between the server MD5 and the cached file's MD5 sends the flow to a
        // download that writes targetPath and then renders in onDownloadCompleted.
        boolean fileExist= FileUtils.exist(targetPath);
        //判断乐谱MD5衡量乐谱是否更新
        boolean fileOld= !StringUtils.equals(music.getMusicXmlMd5(), MD5.MD5LowerCase(new File(targetPath)));
        //优先读取缓存
        if(fileExist && fileOld == false){
            // Cache hit: renders without downloading and passes on the forceRender flag taken from
            // the launching MusicEvent.
            staffFilesRenderPresenter.render(musicId,targetPath,forceRender);
        }else{
            FileDownloadManager.getInstance().download(url,targetPath,this);
        }
    }

    /**
     * 乐谱下载完成
     * */
    @Override
    public void onDownloadCompleted(BaseDownloadTask task) {
        Logger.i(" \nMusicStaff[xml] download complete："+ musicName );
        String targetPath=task.getTargetFilePath();
        // Always forces the render after a fresh download, unlike the cache path in
        // onCoverViewRefresh, which uses forceRender.
        staffFilesRenderPresenter.render(musicId, targetPath,true);
    }

    /**
     * 乐谱下载进度
     * */
    @Override
    public void onDownloadProgress(BaseDownloadTask task,int soFarBytes,int totalBytes) {
        Logger.i(" \nMusicStaff[xml] download progress："+soFarBytes+"/"+totalBytes );
    }

    /**
     * 乐谱下载错误
     * */
    @Override
    public void onDownloadError(BaseDownloadTask task,Throwable error) {
        // Cover type 3 is the same error state used by onError, onPageError and
        // onPermissionNeverAsk; the bottom bar is enabled so back navigation works again.
        cvView.setCoverType(3);
        //菜单栏失败状态
        musicPdfXpopup.onMusicStaffFailed();
        //禁止工具栏
        mcbTopBar.setEnable(false,true);
        ViewUtils.setEnable(mcbBottomBar,true);
    }

    /**
     * 任务成功回调
     * */
    @Override
    public void onPresent(Presenter presenter, ResponseData response, boolean localData) {
        // Results are routed by presenter id; the checks are separate ifs rather than else-if, so
        // every branch whose presenter id matches runs.
        int id = presenter.getId();
        if(id == staffFilesRenderPresenter.getId()){
            // The staff render yields two paths: HTML for the staff view and MIDI for the player;
            // the page result comes back later through onPageFinish or onPageError.
            StaffFilesGenerateResult result= (StaffFilesGenerateResult) response.getData();
            Logger.i(" \nMusicStaff[html] path:"+result.getStaffHtml()+"\nMusicStaff[midi] path:"+result.getStaffMidi() );
            //加载HTML五线谱View
            iStaffView.loadFile(result.getStaffHtml());
            //加载MIDI文件到播放器
            midiPlayer.loadMidiFile(result.getStaffMidi());
        }
        if(id == midiToAudioRenderPresenter.getId()){
            LoadingDialog.dismiss();
            Toaster.shortToast("导出成功");
        }
        if(id == staffToPdfRenderPresenter.getId()){
            LoadingDialog.dismiss();
            Toaster.shortToast("导出成功");
        }

        if(id == musicCollectHttpPresenter.getId()){
            // The local model is updated before posting, so subscribers such as the
            // MusicCollectChangedEvent branch of onEvenBus read the new favorite flag.
            music.setFavorite("1");
            LoadingDialog.dismiss();
            Toaster.shortToast("已收藏");
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
        }
        if(id == musicScatterPresenter.getId()){
            music.setFavorite("0");
            LoadingDialog.dismiss();
            Toaster.shortToast("已取消收藏");
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
        }
        if(id == isMusicPurchasedHttpPresenter.getId()){
            LoadingDialog.dismiss();
            IsMusicPurchasedResult purchased= (IsMusicPurchasedResult) response.getData();
            // Only ever upgrades to purchased; a buyStatus other than "1" leaves the local flag as
            // it was, yet the change event is still posted so listeners refresh either way.
            if(StringUtils.equals("1",purchased.getBuyStatus())){
                if(!music.isPurchased()){
                    music.setPurchased(true);
                }
            }
            //通知购买状态改变
            EventBus.getDefault().post(new MusicPurchaseChangedEvent(music));

        }

    }

    /**
     * 任务失败回调
     * */
    @Override
    public void onError(Presenter presenter, ResponseData response, PresenterException exception, boolean localData) {
        int id = presenter.getId();
        if(id == staffFilesRenderPresenter.getId()){
            // errorInRun hands over no response, only the exception.
            Toaster.longToast("乐谱加载失败 code = "+(response == null ? null : response.getCode()));
            //用户页面状态错误状态
            cvView.setCoverType(3);
            //用户乐谱页面菜单错误状态
            musicPdfXpopup.onMusicStaffFailed();
            //禁止工具栏
            mcbTopBar.setEnable(false,true);
            ViewUtils.setEnable(mcbBottomBar,true);
        }
        if(id == midiToAudioRenderPresenter.getId()){
            LoadingDialog.dismiss();
            Toaster.shortToast("导出失败");
        }
        if(id == staffToPdfRenderPresenter.getId()){
            LoadingDialog.dismiss();
            Toaster.shortToast("导出失败 "+exception.getMessage());
        }
        if(id == musicCollectHttpPresenter.getId()){
            LoadingDialog.dismiss();
            ErrorUtils.showError(exception);
        }
        if(id == musicScatterPresenter.getId()){
            LoadingDialog.dismiss();
            ErrorUtils.showError(exception);
        }

        if(id == isMusicPurchasedHttpPresenter.getId()){
            LoadingDialog.dismiss();
            // Retry reuses the LoginEvent branch of onEvenBus by calling it directly, which shows
            // the loading dialog and asks isMusicPurchased again for the current user.
            ConfirmDialog.show(getContext(),"歌曲购买状态未知，若您已购买过该歌曲，请勿重复购买","重试",()->{
                onEvenBus(new LoginEvent(GlobalConfig.getUser()));
            },null);
            ErrorUtils.showError(exception);
        }


    }

    @Override
    public void onPageStart(String url) {

    }

    /**
     * 乐谱页面加载完成
     * */
    @Override
    public void onPageFinish(String uri, boolean error) {
        // Both bars follow the page result: enabled on success and disabled on error.
        mcbTopBar.setEnable(!error,true);
        ViewUtils.setEnable(mcbBottomBar,!error);
        //用户乐谱页面菜单
        if(error){
            musicPdfXpopup.onMusicStaffFailed();
        }else{
            //设置音符亮颜色
            iStaffView.setHighLightColor(getColorRes(R.color.color_view_accent));
            iStaffView.setCursor(30,4,getColorRes(R.color.color_view_accent));
            // Starts the cursor at tick 0 so it sits at the beginning before any playback or seek.
            iStaffView.seekCursorToTick(0);
            //设置购买状态
            iStaffView.setPurchased(PurchaseUtils.purchased(music));
            //遮罩渐隐消失
            ObjectAnimator animator=ObjectAnimator.ofFloat(cvView,"alpha",1.0f,0.0f).setDuration(300);
            animator.addListener(new CoverViewFadeOutAnimateListener(cvView));
            animator.start();
            //用户乐谱页面菜单成功状态
            musicPdfXpopup.onMusicStaffSuccess();
        }
    }

    /**
     *  乐谱页面加载失败
     * */
    @Override
    public void onPageError() {
        //用户页面状态错误状态
        cvView.setCoverType(3);
        //用户乐谱页面菜单错误状态
        musicPdfXpopup.onMusicStaffFailed();
        //禁止工具栏
        mcbTopBar.setEnable(false,true);
        ViewUtils.setEnable(mcbBottomBar,true);
    }

    /**
     *  HTML Js调用协议
     * */
    @Override
    public void onCallJava(String url) {
        // The page reports actions as a URL whose query holds action plus tick values; for example
        // action=loopA&tick=1920 sets the loop start to tick 1920. When getParams gives no map,
        // nothing happens.
        Logger.i("onCallJava = "+url);
        Map<String,String> params = UrlUtils.getParams(url);
        if(params != null ){
            String action= params.get("action");
            //加载循环区间
            if("repeat".equals(action)){
                long fromTick= NumberUtils.parseLong(params.get("fromTick"));
                long toTick= NumberUtils.parseLong(params.get("toTick"));
                // skipTick is optional; its presence selects the three-argument setRepeatTick
                // overload.
                if(params.containsKey("skipTick")){
                    long skipTick= NumberUtils.parseLong(params.get("skipTick"));
                    midiPlayer.setRepeatTick(fromTick,toTick,skipTick);
                }else{
                    midiPlayer.setRepeatTick(fromTick,toTick);
                }
            }
            //设置购买tick值
            if("purchase".equals(action)){
                // Stores the lock boundary read by both the seek check below and onMidiEvent.
                purchaseTick= NumberUtils.parseLong(params.get("fromTick"));
            }
            //设置循环A点
            if("loopA".equals(action)){
                long tick= NumberUtils.parseLong(params.get("tick"));
                midiPlayer.setLoopStartTick(tick);
            }
            //设置循环B点
            if("loopB".equals(action)){
                long tick= NumberUtils.parseLong(params.get("tick"));
                midiPlayer.setLoopEndTick(tick);
            }
            //退出循环
            if("loopC".equals(action)){
                midiPlayer.loopExit();
            }
            //跳转时间节点
            if("seek".equals(action)){
                long toTick= NumberUtils.parseLong(params.get("toTick"));
                //购买校验拦截
                if(!PurchaseUtils.purchased(music) && toTick >= purchaseTick){
                    Toaster.shortToast("购买歌曲后可跳转至该处");
                    return;
                }
                midiPlayer.ignoreRepeat(toTick);
                midiPlayer.seek(toTick);
            }
        }
    }

    /**
     * 节拍器数据回调
     * */
    @Override
    public void onMetronomeBeat(long lastEventTick, boolean initialized) {
        // Negative ticks count down before playback; ticks per beat are resolution*4/beatType, so
        // with resolution 480 and beat type 4 a tick of -960 gives -960/480 = -2 and the toast
        // shows 2.
        if(lastEventTick < 0) Toaster.shortToastText(R.layout.toast_text_circie, String.valueOf(- (int) ((lastEventTick / (metronome.getResolution() * 4 / metronome.getBeatType())))));
        // Tick 0 ends the countdown, so any countdown toast still showing is cancelled.
        if(lastEventTick == 0) Toaster.cancel();
    }

    /**
     * MIDI 解码事件回调
     * */
    @Override
    public void onMidiEvent(MidiMessage event, long tick) {
        //购买校验拦截
        if(!PurchaseUtils.purchased(music) && tick >= purchaseTick){
            //播放器停止播放
            midiPlayer.stop();
            //显示购买
            showPurchase();
            // Returns without handling the event, so the event at or past the boundary neither
            // changes tempo nor moves the cursor; showPurchase keeps repeated calls from opening
            // the popup twice.
            return;
        }
        if (event instanceof MetaMessage) {
            MetaMessage mm = (MetaMessage) event;
            if(mm.getType() == 0x51){//tempo
                // A tempo meta event carries microseconds per quarter note, so 500000 gives
                // 60/(500000/1000000) = 120 BPM.
                float bpm= (60/( ByteUtils.toReversedDec(mm.getData())/1000000f));
                //设置播放器bpm
                midiPlayer.setTempoInBPM(bpm);
                Logger.i("tick : " + tick + " -> [ bpm] :" + bpm);
            }
            if(mm.getType() == 0x58){//节拍
                byte beatNumerator=mm.getData()[0];
                // The second byte of a time signature is the power-of-two exponent of the
                // denominator, so bytes 6 and 3 give 6/(2^3) = 6/8.
                byte beatDenumerator=(byte)Math.pow(2,mm.getData()[1]);
                //设置节拍器beat
                metronome.setBeat(beatNumerator,beatDenumerator);
                Logger.i("tick : " + tick + " -> [beat] :" + beatNumerator+"/"+beatDenumerator);
            }else{
                Logger.i("tick : " + tick + " -> [meta] :" + ByteUtils.bytesToHexString(mm.getMessage()));
            }
        }
        if(event instanceof ShortMessage){
            ShortMessage sm = (ShortMessage) event;
            if(sm.getCommand() == ShortMessage.NOTE_OFF || sm.getCommand() == ShortMessage.NOTE_ON){
                // A NOTE_ON with velocity 0 is logged as off, following the MIDI convention; both
                // on and off events move the cursor to their tick.
                String str=(sm.getCommand() == ShortMessage.NOTE_ON && sm.getData2()!=0)  ?" on":" off" ;
                iStaffView.seekCursorToTick(tick);
                Logger.i("tick : " + tick + " -> [note] :" + StringUtils.toUpperCase(ByteUtils.bytesToHexString(sm.getMessage()))+str);
            }else{
                Logger.i("tick : " + tick + " -> [ ctl] : " + StringUtils.toUpperCase(ByteUtils.bytesToHexString(sm.getMessage())));
            }

        }
    }

    /**
     * 播放器数据初始化完成
     * */
    @Override
    public void onMidiPlayerDataLoaded(MidiPlayer midiPlayer) {
        // onMetronomeBeat divides by the metronome's resolution, so it is copied here as soon as
        // the player reports its data as loaded.
        metronome.setResolution(midiPlayer.getResolution());
    }

    @Override
    public void onMidiPlayerTempoFactor(float factor) {

    }

    @Override
    public void onMidiPlayerStart() {

    }

    @Override
    public void onMidiPlayerResume() {

    }

    @Override
    public void onMidiPlayerPause() {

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

    @Override
    public void onMidiPlayerStop() {

    }

    /**
     * 播放器跳转TICK时间节点
     * */
    @Override
    public void onMidiPlayerSeek(final long tick) {
        // View.post queues the cursor move onto the view's UI thread whatever thread calls this;
        // negative ticks are clamped to 0 so the cursor never goes before the start.
        iStaffView.post(()->iStaffView.seekCursorToTick(tick < 0 ? 0 : tick));
    }

    /**
     * 收藏点击
     * */
    @Override
    public void onOnCollectionViewClick(View view) {
        // Guests get a login prompt instead; a logged-in user uncollects when favorite is "1" and
        // collects otherwise, and the result is handled in onPresent.
        if (GlobalConfig.isGuest()) {
            ConfirmDialog.show(getActivity(), "您还未登录，立即登录？", () -> {
                PermitVerifierImpl.loginXpopup(getActivity());
            });
        } else {
            if ("1".equals(music.getFavorite())) {
                LoadingDialog.show(getActivity());
                musicScatterPresenter.musicScatter(GlobalConfig.getUserId(), musicId);
            } else {
                LoadingDialog.show(getActivity());
                musicCollectHttpPresenter.musicCollect(GlobalConfig.getUserId(), musicId);
            }
        }
    }

    /**
     * 更多信息点击
     * */
    @Override
    public void onOnMoreViewClick(View view) {
        // Builds a new popup on every click, passing in only the music name.
        new XPopup.Builder(view.getContext()).isViewMode(true).asCustom(new MusicStaffMoreXpopup(view.getContext(), music.getName())).show();
    }

    /**
     * 乐谱目录
     * */
    @Override
    public void onOnMusicPdfViewClick(View view) {
        // isDestroyOnDismiss(false) lets the same popup keep its loading, success or failure state
        // across openings.
        if(musicPdfXpopup!=null){
            new XPopup.Builder(getContext())
                    .isViewMode(true)
                    .isTouchThrough(false)
                    .isClickThrough(false)
                    .isDestroyOnDismiss(false)
                    .hasShadowBg(false)
                    .asCustom(musicPdfXpopup).show();
        }
    }

    /**
     * 生命周期
     * */
    @Override
    protected void onResume() {
        super.onResume();
        // Full screen is applied again on every resume and, below, after every configuration
        // change, rather than once at startup.
        ScreenUtils.fullScreen(this,true);


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUtils.fullScreen(this,true);

    }

    @Override
    public void onBackPressed() {
        // Back only works while the bottom bar reports enabled; the load paths keep it disabled
        // during loading and change it through ViewUtils.setEnable.
        if(mcbBottomBar.isEnabled()) super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a running player so leaving the screen stops sound; onResume does not
        // restart playback.
        if(midiPlayer!=null && midiPlayer.isRunning())  midiPlayer.pause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the menu popup's tip once the screen is no longer visible; the popup is still null
        // if permission was never granted.
        if(musicPdfXpopup!=null) musicPdfXpopup.dismissTip();
    }

    /**
     * 循环切换回调
     * */
    @Override
    public void onStaffLoopStatusChanged(boolean isLoop) {
        iStaffView.setLoop(isLoop);
    }

    /**
     * 全屏模式
     * */
    @Override
    public void onFullScreen() {
        // The floating normal-screen button is the only way back out here, handled in onViewClick.
        ivNormalScreen.setVisibility(View.VISIBLE);
        mcbTopBar.onFullScreen();
        mcbBottomBar.onFullScreen();
        Toaster.shortToastIconText(R.layout.toast_icon_circie,"全屏模式",R.drawable.toast_full_screen);

    }

    /**
     * 点击按钮
     * */
    @OnClick({R.id.iv_normal_screen})
    void onViewClick(View view){
        switch (view.getId()){
            case  R.id.iv_normal_screen:
                ivNormalScreen.setVisibility(View.GONE);
                mcbTopBar.onNormalScreen();
                mcbBottomBar.onNormalScreen();
                Toaster.shortToastIconText(R.layout.toast_icon_circie,"退出全屏",R.drawable.toast_normal_screen);

                break;

        }

    }

    /**
     * 声部剔除
     * */
    @Override
    public void OnMuteTrackModeChanged(int modeId, int[] tracks) {
        // Track indexes from the top bar are converted by DataUtils.toStaffTrack into the staff
        // view's numbering before hiding.
        Integer[] staffTracks= DataUtils.toStaffTrack(tracks);
        iStaffView.hideTracks(staffTracks);
    }


    /**
     * 总线接收
     * */
    @Override
    public void onEvenBus(Object eventOb) {
        super.onEvenBus(eventOb);

        // More-menu actions require purchase first, then login, and only then does the item index
        // pick the action.
        if(eventOb instanceof MusicMoreItemEvent){
            if(!PurchaseUtils.purchased(music)){
                ConfirmDialog.show(this,"温馨提示","购买后使用全部功能","购买","取消",()->{
                    EventBus.getDefault().post(new PurchaseIntentEvent());
                });
                return;
            }
            if(GlobalConfig.isGuest()){
                ConfirmDialog.show(getActivity(), "您还未登录，立即登录？", () -> {
                    PermitVerifierImpl.loginXpopup(getActivity());
                });
                return;
            }
            switch (((MusicMoreItemEvent) eventOb).getItem()){
                case 0://分享
                    new XPopup.Builder(this).isViewMode(true)
                            .dismissOnTouchOutside(true)
                            .asCustom(new ThirdShareXpopup(this,music)).show();
                    break;
                case 1://打印

                    // Prints the PDF at <staff folder>/<music id>/<music name>.pdf, the same file
                    // onStaffToPdfOptionConfirm exports from.
                    SystemPrintHelper.print(this,FileUtils.mkdirs(FolderManager.getMusicStaffFolder().getPath()+ File.separator+ music.getId()).getPath()+
                            File.separator+ music.getName()+".pdf");
                    break;
                case 2://导出PDF
                    new XPopup.Builder(this).isViewMode(true)
                            .isDarkTheme(false)
                            .borderRadius(getDimensionRes(R.dimen.dimen_radius_menu))
                            .hasNavigationBar(false)
                            .hasStatusBar(false)
                            .hasShadowBg(true)
                            .hasStatusBarShadow(false)
                            .asCustom(new StaffToPdfOptionXPopup(this,this))
                            .show();
                    break;
                case 3://导出音频

                    // Audio export is offered only when the primary ABI reported by Build.CPU_ABI
                    // is arm64-v8a.
                    if(!"arm64-v8a".equals(Build.CPU_ABI)){
                        Toaster.shortToast("您的设备芯片暂不支持该功能");
                        return;
                    }
                    // The body track count is passed to the export dialog, and the dialog's tempo
                    // factor starts at 1.0.
                    int size = midiPlayer.getBodyTrackSize();
                    new XPopup.Builder(this).isViewMode(true)
                            .isDarkTheme(false)
                            .borderRadius(getDimensionRes(R.dimen.dimen_radius_menu))
                            .hasNavigationBar(false)
                            .hasStatusBar(false)
                            .hasShadowBg(true)
                            .hasStatusBarShadow(false)
                            .asCustom(new MidiToAudioOptionXPopup(this,size,this).setTempoFactor(1.0f))
                            .show();
                    break;
            }
        }

        // Payment for this music starts from any PurchaseIntentEvent, including the one posted by
        // the buy dialog above.
        if(eventOb instanceof PurchaseIntentEvent){
            PayHelper.payment(this,music);
        }

        if(eventOb instanceof MusicPurchaseChangedEvent){
            Music obMusic= ((MusicPurchaseChangedEvent) eventOb).getMusic();
            // Events for other music are ignored; for this one the staff view updates which notes
            // it allows and the purchase popup closes.
            if(StringUtils.equals(obMusic.getId(),musicId)){
                //设置音符可点击
                iStaffView.setPurchased(PurchaseUtils.purchased(obMusic));
                //关闭乐谱锁定弹窗
                dismissPurchase();
            }
        }

        if(eventOb instanceof MusicCollectChangedEvent){
            Music obMusic= ((MusicCollectChangedEvent) eventOb).getMusic();
            // Replaces the held Music object with the one in the event, so later favorite checks
            // in onOnCollectionViewClick read its flag.
            this.music=obMusic;
            //切换收藏按钮
            mcbTopBar.collectStatusChanged(music.getFavorite());

        }

        if(eventOb instanceof LoginEvent){
            LoadingDialog.show(getContext());
            // After login, asks the server whether this user bought the music; the answer comes
            // back in onPresent or onError.
            isMusicPurchasedHttpPresenter.isMusicPurchased(GlobalConfig.getUserId(),musicId);

        }

        if(eventOb instanceof LogoutEvent){
            //播放器播放停止归零
            midiPlayer.stop();
            midiPlayer.seek(0);
            //设置音符购买状态
            iStaffView.setPurchased(PurchaseUtils.purchased(music));
            //设置购买状态
            music.setPurchased(false);
            //移除收藏状态
            music.setFavorite(false);
            //切换收藏按钮
            EventBus.getDefault().post(new MusicCollectChangedEvent(music));
            //通知购买状态发生改变
            EventBus.getDefault().post(new MusicPurchaseChangedEvent(music));
        }


    }

    /**
     * 导出MIDI音频确认
     * */
    @Override
    public void onMidiToAudioOptionConfirm(int[] trackIndexes,float tempoFactor,String outputDir) {
        // Writes <outputDir>/<midi file name>_<yyyyMMddHHmmss>.mp3 using renrelia_main.sf2 from
        // the sound font folder, so exports made in different seconds never share a name; the
        // loading dialog closes in onPresent or onError.
        LoadingDialog.show(this,"正在导出...");
        String sf2Path= FolderManager.getSoundFontPlayerFolder().getPath()+File.separator+"renrelia_main.sf2";
        File midiFile= midiPlayer.getMidiFile();
        String name= FileUtils.getRealName(midiFile.getPath());
        String outputPath=outputDir+File.separator+name+"_"+DateUtils.getCurDateStr("yyyyMMddHHmmss")+".mp3";
        midiToAudioRenderPresenter.render(sf2Path,midiFile.getPath(),outputPath,trackIndexes,tempoFactor);

    }

    /**
     * 导出PDF文档确认
     * */
    @Override
    public void onStaffToPdfOptionConfirm(final String outputDir) {
        // Copies the cached per-music PDF to outputDir under a timestamped name; the loading
        // dialog closes in onPresent or onError.
        LoadingDialog.show(this,"正在导出...");
        String pdfInputPath= FileUtils.mkdirs(FolderManager.getMusicStaffFolder().getPath()+ File.separator+ music.getId()).getPath()+
                File.separator+ music.getName()+".pdf";
        String pdfOutputPath=outputDir+File.separator+ music.getName()+"_"+DateUtils.getCurDateStr("yyyyMMddHHmmss")+".pdf";
        staffToPdfRenderPresenter.render(pdfInputPath,pdfOutputPath);


    }

    /**
     * 生命周期
     * */
    @Override
    protected void onDestroy() {
        // The metronome and player are singletons that outlive this screen, so listeners left on
        // them would keep calling into a destroyed activity.
        metronome.removeOnBeatListener(this);


        midiPlayer.removeMidiPlayerController(mcbTopBar);
        midiPlayer.removeMidiPlayerController(mcbBottomBar);
        midiPlayer.removeMidiPlayerController(this);
        midiPlayer.removeOnMidiEventListener(this);

        iStaffView.setOnWebViewCallback(null);
        mcbTopBar.setOnFullScreenListener(null);
        mcbTopBar.setOnStaffLoopListener(null);
        mcbTopBar.setOnMoreClickListener(null);
        mcbTopBar.setOnMuteTrackModeChangedListener(null);
        mcbBottomBar.setOnFullScreenListener(null);
        mcbBottomBar.setOnStaffLoopListener(null);
        // Clears the shared player and the staff view before the base class tears down.
        midiPlayer.reset();
        iStaffView.reset();
        super.onDestroy();
        if(musicPdfXpopup!=null) musicPdfXpopup.onDestroy();
        midiToAudioRenderPresenter.destroy();
        staffToPdfRenderPresenter.destroy();
        staffFilesRenderPresenter.destroy();
        musicCollectHttpPresenter.destroy();
        musicScatterPresenter.destroy();
        // Detaches this screen from the shared download manager so a download that finishes later
        // does not call back here.
        FileDownloadManager.getInstance().removeDownloadListener(this);

    }

    @Override
    protected int onLayout() {
        return R.layout.activity_music_staff;
    }

    /**
     * Left empty; the status bar is handled by the full-screen calls in onResume and
     * onConfigurationChanged.
     */
    @Override
    protected void onInitStatusBar() {

    }

    public void showPurchase() {
        // Created once and reused; the isShow check stops repeated MIDI events past purchaseTick
        // from stacking popups.
        if(purchaseStaffXPopup==null)  purchaseStaffXPopup = new PurchaseStaffXPopup(this);

        if(!purchaseStaffXPopup.isShow()){
            new XPopup.Builder(getContext())
                    .isViewMode(true)
                    .isCenterHorizontal(true)
                    .borderRadius(getContext().getResources().getDimension(R.dimen.dimen_radius_menu))
                    .hasShadowBg(false)
                    .isDarkTheme(true)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(false)
                    .asCustom(purchaseStaffXPopup).show();
        }
    }

    public void dismissPurchase(){
        // Does nothing when no popup was ever created.
        if(purchaseStaffXPopup!=null)  purchaseStaffXPopup.dismiss();
    }


    /**
     * Logs the URL, cache path, whether the file exists and whether its MD5 equals
     * music.getMusicXmlMd5(), using the same path rule as onCoverViewRefresh, so the two must be
     * changed together.
     */
    private void printXmlInfo(){
        Logger.i(" \n\n============================加载歌曲《"+ musicName +"》================================= \n ");
        String url= music.getMusicXml();
        String suffix=FileUtils.getSuffix(url);
        suffix=TextUtils.isEmpty(suffix)?".xml":suffix;
        String targetPath= staffRootFolder.getPath()+File.separator+ musicName +suffix;
        Logger.i(" \nMusicStaff[xml] url:"+url+
                "\nMusicStaff[xml] path:"+targetPath+
                "\nMusicStaff[xml] exist:"+ FileUtils.exist(targetPath)+
                "\nMusicStaff[xml] old:"+StringUtils.equals(music.getMusicXmlMd5(), MD5.MD5LowerCase(new File(targetPath))));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to the PermissionsDispatcher class, which then calls the
        // annotated methods in this class.
        MusicStaffActivityPermissionsDispatcher.onRequestPermissionsResult(MusicStaffActivity.this,requestCode,grantResults);

    }

    /**
     * A plain denial only shows a toast; the cover and toolbar stay as they were.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
    void onPermissionDisagree() {

        Toaster.shortToast("您已拒绝APP使用您的照片媒体内容和文件的访问权限，您可在设置中手动打开");


    }

    @OnShowRationale({ Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
    void showRationale(PermissionRequest request){
        // Proceeds at once because PermissionDialogHelper already explained the request in
        // onInitComponent.
        request.proceed();
    }

    @OnNeverAskAgain({ Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onPermissionNeverAsk() {
        Toaster.shortToast("您已拒绝APP使用您的照片媒体内容和文件的访问权限，您可在设置中手动打开");
        //禁止工具栏
        mcbTopBar.setEnable(false,true);
        //设置错误状态且不可刷新
        cvView.setCoverType(3);
        // Unlike a plain denial, this leaves the cover in its error state with refresh turned off,
        // so loading cannot be retried from this screen.
        cvView.setCanRefresh(false);

    }

    /**
     *  按键点击拦截
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重写此方法以后,该Activity不再响应back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 这里是处理返回键的代码
            return false;
        }
        // Other keys, and a back press with a repeat count above 0, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
