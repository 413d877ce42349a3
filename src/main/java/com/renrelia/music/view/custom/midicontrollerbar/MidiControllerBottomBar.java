/*
 * Shows a bottom bar of MIDI playback buttons (volume, restart, start/pause, loop, full screen)
 * and routes taps to a MidiPlayer that arrives later through onMidiPlayerDataLoaded. Until that
 * player is set, every player-dependent button does nothing, while full screen still notifies its
 * listener. The player reports back through the MidiPlayerController callbacks, and only those
 * callbacks swap the start/pause and loop icons, so the icons follow the player's reported state
 * rather than the tap. Volume changes come back from the volume popup and are split between the
 * player's channels and the shared Metronome. The bar shows in portrait and hides in landscape,
 * checked once after the first layout and again on each configuration change.
 */
package com.renrelia.music.view.custom.midicontrollerbar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.library.common.utils.Toaster;
import com.library.nineoldandroids.animation.ValueAnimator;
import com.lxj.xpopup.XPopup;
import com.renrelia.music.R;
import com.renrelia.music.staff.Metronome;
import com.renrelia.music.staff.MidiPlayer;
import com.renrelia.music.staff.MidiPlayerController;
import com.renrelia.music.view.custom.listeners.HideDownAnimateListener;
import com.renrelia.music.view.custom.listeners.ShowUpAnimateListener;
import com.renrelia.music.view.dialog.xpopup.business.MidiVolumeXPopup;
import com.renrelia.music.view.dialog.xpopup.business.TempoFactorXPopup;

/**
 * midi播放控制栏
 */
public class MidiControllerBottomBar extends RelativeLayout implements MidiPlayerController, View.OnClickListener, TempoFactorXPopup.OnMidiTempoFactorSeekbarChangedListener, MidiVolumeXPopup.OnMidiVolumeSeekbarChangedListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Clickable containers whose ids onClick switches on; the icons themselves are the ImageViews
     * below.
     */
    private RelativeLayout rlFullScreen, rlReStart, rlStartPause, rlLoop, rlVolume;//全屏，重播，暂停和开启，循环，音量
    /**
     * Only ivStartPause and ivLoop change image at runtime; the others keep the icons from the
     * layout.
     */
    private ImageView ivLoop, ivStartPause, ivReStart, ivFullScreen, ivVolume;

    private OnFullScreenListener onFullScreenListener;
    private OnStaffLoopListener onStaffLoopListener;

    /**
     * Null until onMidiPlayerDataLoaded, and each player-dependent click checks it before use.
     */
    private MidiPlayer midiPlayer;//通过回调方式传递

    public MidiControllerBottomBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MidiControllerBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MidiControllerBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * All three constructors share this; attrs and defStyle are not read. The layout is inflated
     * without a parent and then added as the single child of this RelativeLayout.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.custom_midi_bottom_bar_layout, null);
        //控件初始化
        ivVolume = (ImageView) rootView.findViewById(R.id.iv_volume);
        ivReStart = (ImageView) rootView.findViewById(R.id.iv_restart);
        ivStartPause = (ImageView) rootView.findViewById(R.id.iv_start_pause);
        ivLoop = (ImageView) rootView.findViewById(R.id.iv_loop);
        ivFullScreen = (ImageView) rootView.findViewById(R.id.iv_full_screen);

        rlVolume = (RelativeLayout) rootView.findViewById(R.id.rl_volume);
        rlReStart = (RelativeLayout) rootView.findViewById(R.id.rl_restart);
        rlStartPause = (RelativeLayout) rootView.findViewById(R.id.rl_start_pause);
        rlLoop = (RelativeLayout) rootView.findViewById(R.id.rl_loop);
        rlFullScreen = (RelativeLayout) rootView.findViewById(R.id.rl_full_screen);

        //事件监听器
        rlReStart.setOnClickListener(this);
        rlStartPause.setOnClickListener(this);
        rlLoop.setOnClickListener(this);
        rlVolume.setOnClickListener(this);
        rlFullScreen.setOnClickListener(this);

        addView(rootView);

        // Registered here and removed after the first pass, so the orientation is applied once the
        // view has been laid out.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * 视图布局完毕的回调，按当前屏幕方向设置显示状态
     */
    @Override
    public void onGlobalLayout() {
        // Removed before the visibility change below, which causes another layout, so this
        // callback runs only once.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        onConfigurationChanged(getResources().getConfiguration());
    }

    @Override
    public void onClick(View v) {
        // Each case is keyed by a container id; any other id reaches the default and does nothing.
        switch (v.getId()) {
            case R.id.rl_volume://调节音量
                if (midiPlayer == null) break;
                // The popup is seeded with the player's current volumes and reports each change
                // back to onMidiVolumeSeekbarChanged.
                MidiVolumeXPopup menuview2 = new MidiVolumeXPopup(getContext(), midiPlayer.getVolumes(), this);
                new XPopup.Builder(getContext())
                        .isViewMode(true)
                        .isDarkTheme(true)
                        .borderRadius(getResources().getDimension(R.dimen.dimen_radius_menu))
                        .hasNavigationBar(false)
                        .hasStatusBar(false)
                        .hasShadowBg(false)
                        .hasStatusBarShadow(false)
                        .asCustom(menuview2)
                        .show();
                break;
            case R.id.rl_full_screen://全屏
                if (onFullScreenListener != null) {
                    onFullScreenListener.onFullScreen();
                }
                break;
            case R.id.rl_loop://循环
                if (midiPlayer == null) break;
                // The bar does not change the loop itself; it computes the requested state, passes
                // it to the listener, and the loop icon updates only when the player later calls
                // the loop callbacks. Example: isLoop() returns false, so isopenloop is true, the
                // listener receives true and the loop-on toast shows.
                boolean isopenloop = !midiPlayer.isLoop();
                if (onStaffLoopListener != null) {
                    onStaffLoopListener.onStaffLoopStatusChanged(!midiPlayer.isLoop());
                }
                if (isopenloop) {
                    Toaster.shortToastIconText(R.layout.toast_icon_circie, "开启循环", R.drawable.ic_loop_top_sel);
                } else {
                    Toaster.shortToastIconText(R.layout.toast_icon_circie, "关闭循环", R.drawable.ic_loop_top_nor);
                }
                break;
            case R.id.rl_start_pause://开始暂停
                if (midiPlayer != null) {
                    // Three cases: not running starts playback; running and paused resumes and
                    // cancels any toast, such as the earlier pause toast; running and not paused
                    // pauses and shows a pause toast.
                    if (midiPlayer.isRunning()) {
                        if (midiPlayer.isPause()) {
                            midiPlayer.resume();
                            Toaster.cancel();
                        } else {
                            midiPlayer.pause();
                            Toaster.shortToastIconText(R.layout.toast_icon_circie, "暂停", R.drawable.ic_pause_toast);
                        }

                    } else {
                        midiPlayer.start();
                    }
                }
                break;
            case R.id.rl_restart://重新播放
                if (midiPlayer != null) {
                    midiPlayer.restart();
                }
                break;
            default:
        }
    }

    @Override
    public void onMidiPlayerDataLoaded(MidiPlayer midiplayer) {
        this.midiPlayer = midiplayer;
        // Each newly loaded player starts with its tempo factor set to 1.0, whatever it held
        // before.
        midiplayer.setTempoFactor(1.0f);
    }

    @Override
    public void onMidiPlayerStart() {
        // Start and resume both show ic_resume; pause and stop both show ic_play.
        ivStartPause.setImageResource(R.drawable.ic_resume);
    }

    @Override
    public void onMidiPlayerResume() {
        ivStartPause.setImageResource(R.drawable.ic_resume);
    }

    @Override
    public void onMidiPlayerPause() {
        ivStartPause.setImageResource(R.drawable.ic_play);
    }

    @Override
    public void onMidiPlayerStop() {
        ivStartPause.setImageResource(R.drawable.ic_play);
    }

    /**
     * Seek and tempo events leave the bar unchanged.
     */
    @Override
    public void onMidiPlayerSeek(long millisecond) {

    }

    @Override
    public void onMidiPlayerTempoFactor(float factor) {

    }

    @Override
    public void onMidiPlayerSetLoopStart(long millisecond) {
        // Setting either loop bound marks the loop icon selected; only onMidiPlayerExitLoop resets
        // it.
        ivLoop.setImageResource(R.drawable.ic_loop_sel);
    }

    @Override
    public void onMidiPlayerSetLoopEnd(long millisecond) {
        ivLoop.setImageResource(R.drawable.ic_loop_sel);
    }

    @Override
    public void onMidiPlayerExitLoop() {
        ivLoop.setImageResource(R.drawable.ic_loop_nor);
    }

    @Override
    public void onMidiTempoFactorSeekbarChanged(float factor) {

    }

    @Override
    public void onMidiVolumeSeekbarChanged(int type, int[] channels, int volume) {
        //乐曲音量调节
        if (type == 1 || type == 0) {
            for (int i = 0; i < channels.length; i++) {
                midiPlayer.setVolume(channels[i], volume);
            }
        }

        //节拍器音量调节
        if (type == 2) {
            for (int i : channels) {
                //对单独的节奏调节
                Metronome.getInstance().setVolume(i, volume);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientations other than portrait and landscape leave the visibility as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setVisibility(VISIBLE);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setVisibility(GONE);
        }
    }

    /**
     * 全屏
     */
    public void onFullScreen() {
        // Animates from 0 up to the current height over 200 ms and hands each value to
        // HideDownAnimateListener; before layout the height is 0, so both ends are 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, getHeight()).setDuration(200);
        animator.addUpdateListener(new HideDownAnimateListener(this));
        animator.start();
    }

    /**
     * 恢复正常屏幕
     */
    public void onNormalScreen() {
        // Mirror of onFullScreen: animates from the current height down to 0 over 200 ms through
        // ShowUpAnimateListener.
        ValueAnimator animator = ValueAnimator.ofInt(getHeight(), 0).setDuration(200);
        animator.addUpdateListener(new ShowUpAnimateListener(this));
        animator.start();
    }

    /**
     * The listener is called straight from the full-screen button; the bar never calls its own
     * onFullScreen animation, so whoever receives this callback must do that.
     */
    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        this.onFullScreenListener = onFullScreenListener;
    }

    /**
     * Receives the requested loop state from the loop button; with no listener set, a tap only
     * shows a toast.
     */
    public void setOnStaffLoopListener(OnStaffLoopListener onStaffLoopListener) {
        this.onStaffLoopListener = onStaffLoopListener;
    }
}
