/*
 * A toolbar view for MIDI playback. It inflates its own button layout and turns button clicks into
 * calls on a MidiPlayer, on the shared Metronome and MidiTrackMute singletons, or on listeners set
 * by the host. It updates its icons when the MidiPlayerController callbacks report start, pause,
 * stop, resume and loop changes. onMidiPlayerDataLoaded has to run before the player-dependent
 * buttons are used, because it stores the midiPlayer that those click handlers and popup callbacks
 * read. Landscape shows the player controls and hides the fake status bar with a negative top
 * margin, while portrait hides the player controls. onFullScreen and onNormalScreen slide the
 * whole bar out or back, and the isFullScreen flag keeps later orientation changes consistent with
 * that.
 */
package com.renrelia.music.view.custom.midicontrollerbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.library.common.utils.DisplayUtils;
import com.library.common.utils.ScreenUtils;
import com.library.common.utils.Toaster;
import com.library.common.utils.ViewUtils;
import com.library.nineoldandroids.animation.ValueAnimator;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.renrelia.music.R;
import com.renrelia.music.staff.Metronome;
import com.renrelia.music.staff.MidiConstant;
import com.renrelia.music.staff.MidiPlayer;
import com.renrelia.music.staff.MidiPlayerController;
import com.renrelia.music.staff.MidiTrackMute;
import com.renrelia.music.view.custom.listeners.HideUpAnimateListener;
import com.renrelia.music.view.custom.listeners.ShowDownAnimateListener;
import com.renrelia.music.view.dialog.xpopup.business.MidiInstrumentsXPopup;
import com.renrelia.music.view.dialog.xpopup.business.MidiVolumeXPopup;
import com.renrelia.music.view.dialog.xpopup.business.TempoFactorXPopup;

import jp.kshoji.javax.sound.midi.Instrument;

/**
 * Acts as its own listener for every button, popup and the one-shot layout pass. All clicks go
 * through onClick by view id, and popup results come back through the implemented interface
 * methods.
 */
public class MidiControllerTopBar extends RelativeLayout
        implements MidiPlayerController, SeekBar.OnSeekBarChangeListener, View.OnClickListener,
        MidiInstrumentsXPopup.OnMidiInstrumentSelectedListener, ViewTreeObserver.OnGlobalLayoutListener,
        MidiVolumeXPopup.OnMidiVolumeSeekbarChangedListener, TempoFactorXPopup.OnMidiTempoFactorSeekbarChangedListener {
    private OnMoreClickListener onMoreClickListener;
    private OnMusicPdfClickListener onMusicPdfClickListener;
    private OnCollectionClickListener onCollectionClickListener;
    private View vFakeStatusBar;
    private ImageView ivBack;
    private LinearLayout llOtherController;
    private ImageView ivPrepareBeat;
    private ImageView ivMelody;
    private ImageView ivTempoFactor;
    private ImageView ivHand;
    private ImageView ivMusicPdf;
    private ImageView ivCollect;
    private ImageView ivMetronome;
    private ImageView ivMore;
    private LinearLayout llPlayerController;
    private ImageView ivVolume;
    private ImageView ivReStart;
    private ImageView ivStartPause;
    private ImageView ivLoop;
    private ImageView ivFullScreen;
    private OnMuteTrackModeChangedListener onMuteTrackModeChangedListener;
    private OnFullScreenListener onFullScreenListener;
    private OnStaffLoopListener onStaffLoopListener;
    /**
     * Set by onMidiPlayerDataLoaded. Start/pause, restart and setEnable test it for null; the
     * other handlers and popup callbacks expect it to be set already.
     */
    private MidiPlayer midiPlayer;
    private RelativeLayout rlContent;
    /**
     * Set by onFullScreen and cleared by onNormalScreen. onConfigurationChanged reads it to pick
     * the top margin that keeps a slid-out bar hidden after rotation.
     */
    private boolean isFullScreen = false;
    private Metronome metronome;
    /**
     * Stays null until collectStatusChanged is called from outside, so the call in init shows the
     * unselected collect icon.
     */
    private String collectStatus;

    public MidiControllerTopBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MidiControllerTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MidiControllerTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout with no parent and adds it as a child of this view. It then wires the
     * buttons to onClick, sizes the fake status bar to the real status bar height, and defers the
     * orientation-dependent layout to the first global layout pass.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_midi_top_bar_layout, null);
        vFakeStatusBar = rootView.findViewById(R.id.v_fake_status_bar);
        ivBack = rootView.findViewById(R.id.iv_back);
        llOtherController = rootView.findViewById(R.id.ll_other_controller);
        ivPrepareBeat = rootView.findViewById(R.id.iv_prepare_beat);
        ivMetronome = rootView.findViewById(R.id.iv_metronome);
        ivMelody = rootView.findViewById(R.id.iv_melody);
        ivTempoFactor = rootView.findViewById(R.id.iv_temp_factor);
        ivHand = rootView.findViewById(R.id.iv_hand);
        ivCollect = rootView.findViewById(R.id.iv_collect);
        ivMusicPdf = rootView.findViewById(R.id.iv_music_pdf);
        llPlayerController = rootView.findViewById(R.id.ll_player_controller);
        ivVolume = rootView.findViewById(R.id.iv_volume);
        ivReStart = rootView.findViewById(R.id.iv_restart);
        ivStartPause = rootView.findViewById(R.id.iv_start_pause);
        ivLoop = rootView.findViewById(R.id.iv_loop);
        ivFullScreen = rootView.findViewById(R.id.iv_full_screen);
        ivMore = rootView.findViewById(R.id.iv_more);
        rlContent = rootView.findViewById(R.id.rl_content);
        ivBack.setOnClickListener(this);
        ivPrepareBeat.setOnClickListener(this);
        ivMetronome.setOnClickListener(this);
        ivMelody.setOnClickListener(this);
        ivTempoFactor.setOnClickListener(this);
        ivHand.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        ivMusicPdf.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        ivReStart.setOnClickListener(this);
        ivStartPause.setOnClickListener(this);
        ivLoop.setOnClickListener(this);
        ivVolume.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        // Changes the params object in place before the view is laid out, so the first layout
        // picks up the new height.
        vFakeStatusBar.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        addView(rootView);
        // Layout waits for the first pass because getHeight() and the fake status bar height,
        // which the margins depend on, are only known after layout.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        /*collect status changed*/
        collectStatusChanged(collectStatus);
        /*metronome*/
        metronome = Metronome.getInstance();
        // Reads the on/off state from the shared singleton instead of assuming the metronome is
        // off.
        ivMetronome.setImageResource(metronome.isOn() ? R.drawable.ic_metronome_sel : R.drawable.ic_metronome_nor);
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes this a one-shot pass. Otherwise each layout, including
        // the one requested by setLayoutParams inside onConfigurationChanged, would call it again.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        onConfigurationChanged(getResources().getConfiguration());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {
        // The more, collect, PDF and full-screen buttons only forward the click to an optional
        // host listener. The other buttons act directly on midiPlayer or the singletons.
        int id = v.getId();
        Context context = getContext();
        XPopup.Builder instance;
        switch (id) {
            case R.id.iv_more:
                if (null != onMoreClickListener) {
                    onMoreClickListener.onOnMoreViewClick(v);
                }
                break;
            case R.id.iv_back:
                ((Activity) context).finish();
                break;
            case R.id.iv_prepare_beat:
                // Prepare beat toggles. If the player already has a nonzero start tick it goes
                // back to 0; otherwise the start tick becomes -4 × resolution × startTempo[0] /
                // startTempo[1].
                int[] startTempo = midiPlayer.getStartTempo();
                // The multiplication is done in long before the division. With resolution 480 and
                // {3, 4} this gives -5760 / 4 = -1440, and with {6, 8} it gives -11520 / 8 =
                // -1440.
                long startTick = -4L * midiPlayer.getResolution() * startTempo[0] / startTempo[1];
                startTick = midiPlayer.getStartTick() != 0 ? 0 : startTick;
                prepareBeat(startTick, true);
                break;
            case R.id.iv_metronome:
                // Flips the singleton and then re-reads it, so the icon and toast show the state
                // actually reached.
                metronome.turnOnOrOff(!metronome.isOn());
                ivMetronome.setImageResource(Metronome.getInstance().isOn() ?
                        R.drawable.ic_metronome_sel : R.drawable.ic_metronome_nor);
                Toaster.shortToastIconText(R.layout.toast_icon_circie,
                        metronome.isOn() ? "\u8282\u62cd\u5668\u5f00" : "\u8282\u62cd\u5668\u5173",
                        !metronome.isOn() ? R.drawable.ic_metronome_nor : R.drawable.ic_metronome_sel);
                break;
            case R.id.iv_melody:
                // The popup receives all loaded instruments, the body track count, and the
                // instrument currently programmed on the first melody channel as the original. A
                // choice comes back through OnMidiInstrumentSelected.
                Instrument[] loadedInstruments = midiPlayer.getLoadedInstruments();
                int bodyTrackSize = midiPlayer.getBodyTrackSize();
                int melodyTrack = MidiConstant.CHANNELS_MELODY[0];
                int melodyProgram = midiPlayer.getChannelProgram(melodyTrack);
                Instrument originInstrument = midiPlayer.getLoadedInstrument(melodyProgram);
                // This popup is anchored to the bar and opened below it. The tempo and volume
                // popups set no anchor.
                instance = new XPopup.Builder(getContext())
                        .isViewMode(true)
                        .isDarkTheme(false)
                        .borderRadius(getResources().getDimension(R.dimen.dimen_radius_menu))
                        .hasNavigationBar(false)
                        .hasStatusBar(false)
                        .isCenterHorizontal(true)
                        .hasShadowBg(false)
                        .hasStatusBarShadow(false)
                        .atView(this)
                        .popupPosition(PopupPosition.Bottom);
                MidiInstrumentsXPopup midiInstrumentsXPopup = new MidiInstrumentsXPopup(getContext(), bodyTrackSize,
                        loadedInstruments, originInstrument, this);
                instance.asCustom(midiInstrumentsXPopup).show();
                break;
            case R.id.iv_temp_factor:
                instance = new XPopup.Builder(getContext())
                        .isViewMode(true)
                        .isDarkTheme(true)
                        .borderRadius(getResources().getDimension(R.dimen.dimen_radius_menu))
                        .hasNavigationBar(false)
                        .hasStatusBar(false)
                        .hasShadowBg(false)
                        .hasStatusBarShadow(false);
                // Seeded with the player's current tempo factor; each seekbar change comes back
                // through onMidiTempoFactorSeekbarChanged.
                TempoFactorXPopup tempoFactorXPopup = new TempoFactorXPopup(getContext(), this)
                        .setTempoFactor(midiPlayer.getTempoFactor());
                instance.asCustom(tempoFactorXPopup).show();
                break;
            case R.id.iv_hand:
                // switchTrackMuteMode advances the shared mute mode and returns the new value. The
                // player gets the new muted tracks before the icon and the host listener are
                // updated.
                int muteTackMode = MidiTrackMute.getInstance().switchTrackMuteMode();
                int[] trackMuteTracks = MidiTrackMute.getInstance().getMuteTracks();
                midiPlayer.setMuteTracks(trackMuteTracks);
                handChanged(muteTackMode, true);
                if (null != onMuteTrackModeChangedListener) {
                    onMuteTrackModeChangedListener.OnMuteTrackModeChanged(muteTackMode, trackMuteTracks);
                }
                break;
            case R.id.iv_collect:
                if (null != onCollectionClickListener) {
                    onCollectionClickListener.onOnCollectionViewClick(v);
                }
                break;
            case R.id.iv_music_pdf:
                if (null != onMusicPdfClickListener) {
                    onMusicPdfClickListener.onOnMusicPdfViewClick(v);
                }
                break;
            case R.id.iv_volume:
                instance = new XPopup.Builder(getContext())
                        .isViewMode(true)
                        .isDarkTheme(true)
                        .borderRadius(getResources().getDimension(R.dimen.dimen_radius_menu))
                        .hasNavigationBar(false)
                        .hasStatusBar(false)
                        .hasShadowBg(false)
                        .hasStatusBarShadow(false);
                // Starts from the player's current volumes; each change comes back per track group
                // through onMidiVolumeSeekbarChanged.
                MidiVolumeXPopup midiVolumeXPopup = new MidiVolumeXPopup(getContext(), midiPlayer.getVolumes(), this);
                instance.asCustom(midiVolumeXPopup).show();
                break;
            case R.id.iv_loop:
                // The requested state is computed before the listener runs, so the toast matches
                // the request even if the listener changes the player's loop flag. The loop icon
                // is updated only by the loop callbacks.
                boolean open = !midiPlayer.isLoop();
                if (null != onStaffLoopListener) {
                    onStaffLoopListener.onStaffLoopStatusChanged(!midiPlayer.isLoop());
                }
                if (open) {
                    Toaster.shortToastIconText(R.layout.toast_icon_circie, "\u5f00\u542f\u5faa\u73af", R.drawable.ic_loop_top_sel);
                } else {
                    Toaster.shortToastIconText(R.layout.toast_icon_circie, "\u5173\u95ed\u5faa\u73af", R.drawable.ic_loop_top_nor);
                }
                break;
            case R.id.iv_start_pause:
                if (null != midiPlayer) {
                    // Running and paused resumes playback and clears any toast. Running and
                    // playing pauses with a toast. Not running starts playback. The button icon is
                    // set in the onMidiPlayer callbacks, not here.
                    if (midiPlayer.isRunning()) {
                        if (midiPlayer.isPause()) {
                            midiPlayer.resume();
                            Toaster.cancel();
                        } else {
                            midiPlayer.pause();
                            Toaster.shortToastIconText(R.layout.toast_icon_circie, "\u6682\u505c", R.drawable.ic_pause_toast);
                        }
                    } else {
                        midiPlayer.start();
                    }
                }
                break;
            case R.id.iv_restart:
                if (null != midiPlayer) {
                    midiPlayer.restart();
                }
                break;
            case R.id.iv_full_screen:
                if (null != onFullScreenListener) {
                    onFullScreenListener.onFullScreen();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMidiPlayerDataLoaded(MidiPlayer midiPlayer) {
        // Resets the shared mute state to the new player's body track count, pushes its muted
        // tracks to the player, and shows the hand icon without a toast.
        this.midiPlayer = midiPlayer;
        MidiTrackMute.getInstance().reset(midiPlayer.getBodyTrackSize());
        int trackMuteMode = MidiTrackMute.getInstance().getTrackMuteMode();
        midiPlayer.setMuteTracks(MidiTrackMute.getInstance().getMuteTracks());
        handChanged(trackMuteMode, false);
        int[] startTempo = midiPlayer.getStartTempo();
        long startTick = -4L * midiPlayer.getResolution() * startTempo[0] / startTempo[1];
        // This is the reverse of the click handler and keeps the player's current choice. A
        // nonzero start tick is recomputed from the tempo pair and resolution, and zero stays
        // zero.
        startTick = midiPlayer.getStartTick() != 0 ? startTick : 0L;
        prepareBeat(startTick, false);
        int bodyTrackSize = midiPlayer.getBodyTrackSize();
        // Fewer than three body tracks shows the accompany icon. The same threshold makes
        // OnMidiInstrumentSelected reprogram every channel instead of only the melody channel.
        ivMelody.setImageResource(bodyTrackSize < 3 ? R.drawable.ic_accompany : R.drawable.ic_melody);
    }

    @Override
    public void onMidiPlayerStart() {
        // Start and resume share one icon, while stop and pause share the other, so the button
        // shows only playing versus not playing.
        ivStartPause.setImageResource(R.drawable.ic_resume_top);
    }

    @Override
    public void onMidiPlayerSeek(long seekTick) {

    }

    @Override
    public void onMidiPlayerStop() {
        ivStartPause.setImageResource(R.drawable.ic_play_top);
    }

    @Override
    public void onMidiPlayerPause() {
        ivStartPause.setImageResource(R.drawable.ic_play_top);
    }

    @Override
    public void onMidiPlayerResume() {
        ivStartPause.setImageResource(R.drawable.ic_resume_top);
    }

    @Override
    public void onMidiPlayerTempoFactor(float tempoFactor) {

    }

    @Override
    public void onMidiPlayerSetLoopStart(long loopStart) {
        // Setting either loop end turns the loop icon on; only onMidiPlayerExitLoop turns it off.
        ivLoop.setImageResource(R.drawable.ic_loop_top_sel);
    }

    @Override
    public void onMidiPlayerSetLoopEnd(long loopEnd) {
        ivLoop.setImageResource(R.drawable.ic_loop_top_sel);
    }

    @Override
    public void onMidiPlayerExitLoop() {
        ivLoop.setImageResource(R.drawable.ic_loop_top_nor);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both params objects are changed in place, and the final setLayoutParams requests the
        // relayout that applies them.
        LayoutParams params = (LayoutParams) llOtherController.getLayoutParams();
        LayoutParams thisParams = (LayoutParams) getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // landscape: player controls shown, fake status bar moved out of sight
            params.removeRule(RelativeLayout.LEFT_OF);
            llPlayerController.setVisibility(VISIBLE);
            // Landscape moves the fake status bar above the top edge, or the whole bar when in
            // full screen. With a height of 120 and a 40 px fake status bar, the margin is -40
            // normally and -120 in full screen.
            int hiddenTopMargin = isFullScreen ? getHeight() : vFakeStatusBar.getHeight();
            thisParams.topMargin = -hiddenTopMargin;
            int padding = DisplayUtils.dip2px(getContext(), 40);
            rlContent.setPadding(padding, rlContent.getPaddingTop(), padding, rlContent.getPaddingBottom());
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // portrait: player controls hidden, other controls placed left of the more button
            params.addRule(RelativeLayout.LEFT_OF, ivMore.getId());
            llPlayerController.setVisibility(GONE);
            // Portrait keeps the fake status bar on screen, so full screen offsets the whole
            // height and normal mode uses no offset.
            int hiddenTopMargin = isFullScreen ? -getHeight() : 0;
            thisParams.topMargin = hiddenTopMargin;
            rlContent.setPadding(0, rlContent.getPaddingTop(), 0, rlContent.getPaddingBottom());
        }
        // For an orientation that is neither landscape nor portrait, both branches are skipped and
        // the params are set again unchanged.
        setLayoutParams(thisParams);
    }

    @Override
    public void OnMidiInstrumentSelected(Instrument instrument) {
        // With three or more body tracks only the first melody channel takes the new program. With
        // fewer, every channel in CHANNELS_ALL takes it.
        int bodyTrackSize = midiPlayer.getBodyTrackSize();
        if (bodyTrackSize >= 3) {
            midiPlayer.setProgram(MidiConstant.CHANNELS_MELODY[0], instrument.getPatch().getProgram());
        } else {
            for (int channel : MidiConstant.CHANNELS_ALL) {
                midiPlayer.setProgram(channel, instrument.getPatch().getProgram());
            }
        }
    }

    @Override
    public void onMidiVolumeSeekbarChanged(int trackType, int[] tracks, int volume) {
        // Types 0 and 1 both set player track volumes. A type other than 0, 1 or 2 is ignored.
        if (trackType == 1 || trackType == 0) {
            for (int track : tracks) {
                midiPlayer.setVolume(track, volume);
            }
        }
        // type 2 adjusts the metronome volume
        if (trackType == 2) {
            for (int track : tracks) {
                Metronome.getInstance().setVolume(track, volume);
            }
        }
    }

    @Override
    public void onMidiTempoFactorSeekbarChanged(float tempoFactor) {
        midiPlayer.setTempoFactor(tempoFactor);
    }

    public void onFullScreen() {
        // The flag is set before animating so that any later rotation computes the full-screen
        // margin. In landscape the fake status bar is already hidden, so a height of 120 with a 40
        // px bar animates from 0 to 80 over 200 ms. HideUpAnimateListener receives the values.
        isFullScreen = true;
        int heightOffset = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ?
                getHeight() - vFakeStatusBar.getHeight() : getHeight();
        ValueAnimator va = ValueAnimator.ofInt(0, heightOffset).setDuration(200);
        va.addUpdateListener(new HideUpAnimateListener(this));
        va.start();
    }

    public void onNormalScreen() {
        // Mirrors onFullScreen with the same offset rule, clearing the flag first so later
        // rotations use the normal margins.
        isFullScreen = false;
        int heightOffset = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ?
                getHeight() - vFakeStatusBar.getHeight() : getHeight();
        ValueAnimator va = ValueAnimator.ofInt(0, heightOffset).setDuration(200);
        va.addUpdateListener(new ShowDownAnimateListener(this));
        va.start();
    }

    // 0: both hands, 1: right hand, 2: left hand
    private void handChanged(int handType, boolean showToast) {
        // Any value other than 0, 1 or 2 leaves the icon unchanged and shows no toast. Data
        // loading passes showToast as false, so loading a song shows no toast.
        if (handType == 0) {
            ivHand.setImageResource(R.drawable.ic_hand_double);
            if (showToast) {
                Toaster.shortToastIconText(R.layout.toast_icon_circie, "\u53cc\u624b", R.drawable.ic_hand_double);
            }
        }
        if (handType == 1) {
            ivHand.setImageResource(R.drawable.ic_hand_right);
            if (showToast) {
                Toaster.shortToastIconText(R.layout.toast_icon_circie, "\u53f3\u624b", R.drawable.ic_hand_right);
            }
        }
        if (handType == 2) {
            ivHand.setImageResource(R.drawable.ic_hand_left);
            if (showToast) {
                Toaster.shortToastIconText(R.layout.toast_icon_circie, "\u5de6\u624b", R.drawable.ic_hand_left);
            }
        }
    }

    private void prepareBeat(long value, boolean showToast) {
        // Also passes the start tempo pair to the metronome as its beat. It then sets the start
        // tick and reads it back, so the icon and toast follow the value the player kept, with
        // zero meaning off.
        int[] startTempo = midiPlayer.getStartTempo();
        metronome.setBeat(startTempo[0], startTempo[1]);
        midiPlayer.setStartTick(value);
        ivPrepareBeat.setImageResource(0L == midiPlayer.getStartTick() ? R.drawable.ic_prepare_beat_nor : R.drawable.ic_prepare_beat_sel);
        if (showToast) {
            Toaster.shortToastIconText(R.layout.toast_icon_circie, 0 == midiPlayer.getStartTick() ? "\u51c6\u5907\u62cd\u5173" : "\u51c6\u5907\u62cd\u5f00",
                    0 != midiPlayer.getStartTick() ? R.drawable.ic_prepare_beat_sel : R.drawable.ic_prepare_beat_nor);
        }
    }

    /**
     * @param enableBack whether the back button stays enabled
     * @param enable     whether the controls are enabled
     */
    public void setEnable(boolean enable, boolean enableBack) {
        int bodyTrackSize = midiPlayer != null ? midiPlayer.getBodyTrackSize() : 0;
        // The back button stays enabled when either flag is true, and the PDF button is enabled
        // whatever the flags are. The volume, restart, start/pause, loop and full-screen buttons
        // are reached only through llPlayerController.
        ViewUtils.setEnable(ivBack, enableBack || enable);
        ViewUtils.setEnable(ivPrepareBeat, enable);
        ViewUtils.setEnable(ivMetronome, enable);
        ViewUtils.setEnable(ivMelody, enable);
        ViewUtils.setEnable(ivTempoFactor, enable);
        ViewUtils.setEnable(ivHand, enable);
        ViewUtils.setEnable(ivMusicPdf, true);
        ViewUtils.setEnable(ivCollect, enable);
        ViewUtils.setEnable(ivMore, enable);
        ViewUtils.setEnable(llPlayerController, enable);
    }

    public void collectStatusChanged(String status) {
        collectStatus = status;
        if (ivCollect != null) {
            // Only the string "1" shows the selected icon; null or any other value shows the
            // unselected one.
            ivCollect.setImageResource("1".equals(collectStatus) ? R.drawable.ic_collect_sel : R.drawable.ic_collect_nor);
        }
    }

    /**
     * Each setter replaces the single stored listener. Passing null turns that callback off, since
     * every call site checks for null.
     */
    public void setOnMusicPdfClickListener(OnMusicPdfClickListener onMusicPdfClickListener) {
        this.onMusicPdfClickListener = onMusicPdfClickListener;
    }

    public void setOnCollectionClickListener(OnCollectionClickListener onCollectionClickListener) {
        this.onCollectionClickListener = onCollectionClickListener;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public void setOnMuteTrackModeChangedListener(OnMuteTrackModeChangedListener onMuteTrackModeChangedListener) {
        this.onMuteTrackModeChangedListener = onMuteTrackModeChangedListener;
    }

    public void setOnFullScreenListener(OnFullScreenListener onFullScreenListener) {
        this.onFullScreenListener = onFullScreenListener;
    }

    public void setOnStaffLoopListener(OnStaffLoopListener onStaffLoopListener) {
        this.onStaffLoopListener = onStaffLoopListener;
    }

    /**
     * Receives the clicked view when this bar forwards a button it does not handle itself;
     * OnCollectionClickListener and OnMoreClickListener follow the same pattern.
     */
    public interface OnMusicPdfClickListener {
        void onOnMusicPdfViewClick(View v);
    }

    public interface OnCollectionClickListener {
        void onOnCollectionViewClick(View v);
    }

    public interface OnMoreClickListener {
        void onOnMoreViewClick(View v);
    }

    /**
     * trackType receives the mode returned by switchTrackMuteMode, and tracks receives the array
     * just applied to the player.
     */
    public interface OnMuteTrackModeChangedListener {
        void OnMuteTrackModeChanged(int trackType, int[] tracks);
    }
}
