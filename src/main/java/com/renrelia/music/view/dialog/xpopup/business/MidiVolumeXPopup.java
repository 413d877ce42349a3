/*
 * Centered popup listing three volume rows, for the melody, the accompaniment and the metronome,
 * each with its own seek bar. onCreate builds a MidiChannelVolume for each row, adds them to the
 * adapter and registers this popup as the seek listener for all three. While a bar moves,
 * onSeeking finds the row from the position stored in the bar's tag. It then converts that row's
 * volume to the MIDI range and passes type, channels and value to the
 * OnMidiVolumeSeekbarChangedListener.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.content.Context;
import android.content.res.Configuration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.common.utils.NumberUtils;
import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;
import com.renrelia.music.model.local.MidiChannelVolume;
import com.renrelia.music.staff.Metronome;
import com.renrelia.music.staff.MidiConstant;
import com.renrelia.music.view.adapter.MidiChannelVolumeAdapter;
import com.renrelia.music.view.dialog.xpopup.base.BaseCenterPopupView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

/**
 * 音量调节
 */
public class MidiVolumeXPopup extends BaseCenterPopupView
        implements OnSeekChangeListener {
    @BindView(R.id.rcv_recycle_view)
    RecyclerView rcvRecycleView;
    /**
     * Starting volumes: index 0 for the melody and 1 for the accompaniment. An array with fewer
     * than two entries throws in onCreate.
     */
    int[] volume;
    MidiChannelVolumeAdapter midiChannelVolumeAdapter;
    OnMidiVolumeSeekbarChangedListener onMidiVolumeSeekbarChangedListener;

    public MidiVolumeXPopup(Context context, int[] volume, OnMidiVolumeSeekbarChangedListener onMidiVolumeSeekbarChangedListener) {
        super(context);
        this.volume = volume;
        this.onMidiVolumeSeekbarChangedListener = onMidiVolumeSeekbarChangedListener;
        addInnerContent();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rcvRecycleView.setNestedScrollingEnabled(false);
        rcvRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        midiChannelVolumeAdapter = new MidiChannelVolumeAdapter(getActivity());
        rcvRecycleView.setAdapter(midiChannelVolumeAdapter);
        // The first constructor argument is the type code reported later, 1 for the melody as in
        // the listener's documentation, together with the channel group from MidiConstant.
        MidiChannelVolume melodyVolume = new MidiChannelVolume(1, MidiConstant.CHANNELS_MELODY, volume[0], "主旋律", R.drawable.ic_melody);
        MidiChannelVolume accompanyVolume = new MidiChannelVolume(0, MidiConstant.CHANNELS_ACCOMPANY, volume[1], "伴奏    ", R.drawable.ic_hand_double);
        // The metronome row covers a single channel at its current volume, both read from the
        // Metronome singleton when the popup is created.
        int channel = Metronome.getInstance().getChannel();
        int v = Metronome.getInstance().getVolume(channel);
        MidiChannelVolume metronomeVolume = new MidiChannelVolume(2, new int[]{channel}, v, "节拍器", R.drawable.ic_metronome_sel);
        // Insertion order sets the row positions 0, 1 and 2 that onSeeking looks up through the
        // seek bar tag.
        midiChannelVolumeAdapter.addData(melodyVolume);
        midiChannelVolumeAdapter.addData(accompanyVolume);
        midiChannelVolumeAdapter.addData(metronomeVolume);

        midiChannelVolumeAdapter.putSeekBarChangeListener(melodyVolume, this);
        midiChannelVolumeAdapter.putSeekBarChangeListener(accompanyVolume, this);
        midiChannelVolumeAdapter.putSeekBarChangeListener(metronomeVolume, this);
        applyTheme();
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();// 依赖super
        centerPopupContainer.setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color.color_xpopup_bg_dark), popupInfo.borderRadius));
    }

    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        centerPopupContainer.setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color.color_xpopup_bg_light), popupInfo.borderRadius));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_midi_volume;
    }

    @Override
    protected int getMaxWidth() {
        int width;
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            width = (int) (XPopupUtils.getAppWidth(getContext()) * .9f);
        } else {
            width = (int) (XPopupUtils.getAppHeight(getContext()) * .9f);
        }
        // A non-zero maxWidth in popupInfo takes precedence. Otherwise the width is 90% of the app
        // width in portrait, or of the app height in landscape.
        return popupInfo.maxWidth != 0 ? popupInfo.maxWidth : width;
    }

    @Override
    protected int getMaxHeight() {
        int height;
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            height = (int) (XPopupUtils.getAppHeight(getContext()) * .9f);
        } else {
            height = (int) (XPopupUtils.getAppWidth(getContext()) * .9f);
        }
        // Same rule for height with the axes swapped: 90% of the app height in portrait, or of the
        // app width in landscape, unless popupInfo.maxHeight is non-zero.
        return popupInfo.maxHeight != 0 ? popupInfo.maxHeight : height;
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        // The tag must hold the row index as an Integer; if the tag is missing, the unboxing cast
        // throws.
        int position = (int) seekParams.seekBar.getTag(R.id.tag_midi_position);
        MidiChannelVolume midiVolume = midiChannelVolumeAdapter.getData().get(position);
        // Reads the volume from the row model rather than from seekParams, scales it by 127/100 to
        // two decimals, then rounds: 50 gives 63.50 and then 64, and 100 gives 127.
        int volume = (int) Math.round(Double.parseDouble(NumberUtils.div(String.valueOf(midiVolume.getVolume() * 127), "100", 2)));
        if (onMidiVolumeSeekbarChangedListener != null) {
            onMidiVolumeSeekbarChangedListener.onMidiVolumeSeekbarChanged(midiVolume.getType(), midiVolume.getChannels(), volume);
        }
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

    }

    /**
     * Callback that receives the row type, the channels the row covers and the scaled volume.
     */
    public interface OnMidiVolumeSeekbarChangedListener {
        /**
         * 音量调整
         *
         * @param type     1:主旋律，0：伴奏，2：节拍器
         * @param channels 多通道
         * @param volume   音量(0~127)
         */
        void onMidiVolumeSeekbarChanged(int type, int[] channels, int volume);
    }
}
