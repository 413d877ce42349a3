/*
 * Centered popup that collects the options for rendering MIDI to audio: which parts to export and
 * a tempo factor. setTempoFactor seeds the factor, and onCreate turns it into seek bar progress in
 * tenths, resolves the public Music directory and sets the part checkboxes according to trackSize.
 * Moving the bar only updates the label. Confirm reads the bar again, builds the channel list and
 * passes channels, factor and directory to the listener, then dismisses; cancel only dismisses.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.common.utils.ArrayUtils;
import com.library.common.utils.NumberUtils;
import com.library.common.utils.Toaster;
import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;
import com.renrelia.music.view.dialog.xpopup.base.BaseCenterPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * midi转音频
 */
public class MidiToAudioOptionXPopup extends BaseCenterPopupView
        implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.sb_tempo_factor)
    AppCompatSeekBar sbTempoFactor;
    @BindView(R.id.ll_part)
    LinearLayout llPart;
    @BindView(R.id.cb_melody)
    CheckBox cbMelody;
    @BindView(R.id.cb_accompany)
    CheckBox cbAccompany;
    @BindView(R.id.tv_tempo_factor)
    TextView tvTempoFactor;
    @BindView(R.id.tv_locate)
    TextView tvLocate;
    MidiToAudioOptionConfirmListener midiToAudioOptionConfirmListener;
    /**
     * Score track count: 1 and 2 lock the part checkboxes, 3 lets the user choose, and any other
     * value hides the part row.
     */
    int trackSize;
    String musicDir;
    /**
     * Tempo factor shown on open. It stays 0 unless setTempoFactor is called before the popup is
     * created.
     */
    float factor;

    public MidiToAudioOptionXPopup(Context context, int trackSize, MidiToAudioOptionConfirmListener midiToAudioOptionConfirmListener) {
        super(context);
        this.trackSize = trackSize;
        this.midiToAudioOptionConfirmListener = midiToAudioOptionConfirmListener;
        addInnerContent();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        sbTempoFactor.setOnSeekBarChangeListener(this);
        // Converts the factor to tenths for the bar: 1.5 becomes "15" and progress 15.
        int progress = Integer.parseInt(NumberUtils.parseIntStr(NumberUtils.mul(String.valueOf(factor), "10")));
        sbTempoFactor.setProgress(progress);
        tvTempoFactor.setText(String.format("x%s", factor));
        // Resolved once here and handed unchanged to the listener on confirm.
        musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath();
        tvLocate.setText("/手机/文件管理/音频（音乐）");
        // With one track only the melody can be exported, and with two only the accompaniment.
        // Both boxes are disabled so the fixed choice cannot change.
        if (trackSize == 1) {
            cbAccompany.setChecked(false);
            cbAccompany.setEnabled(false);
            cbAccompany.setText(" 伴奏(不可选)");
            cbMelody.setChecked(true);
            cbMelody.setEnabled(false);
        } else if (trackSize == 2) {
            cbMelody.setChecked(false);
            cbMelody.setEnabled(false);
            cbMelody.setText(" 主旋律(不可选)");
            cbAccompany.setChecked(true);
            cbAccompany.setEnabled(false);
        } else if (trackSize != 3) {
            llPart.setVisibility(View.GONE);
        }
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
        return R.layout.xpopup_midi_to_audio_option;
    }

    @Override
    protected int getMaxWidth() {
        int width;
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            width = (int) (XPopupUtils.getAppWidth(getContext()) * .9f);
        } else {
            width = (int) (XPopupUtils.getAppHeight(getContext()) * .9f);
        }
        // A non-zero maxWidth from popupInfo takes precedence. Otherwise the width is 90% of the
        // app width in portrait, or of the app height in landscape; for example, 1080 px gives
        // 972.
        return popupInfo.maxWidth != 0 ? popupInfo.maxWidth : width;
    }

    /**
     * Shared handler for both buttons; only confirm does any work before the dismissal.
     */
    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    void onViewClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            List<Integer> channelList = new ArrayList<>();
            // With three tracks, the checkboxes map to channel 0 for the melody and 1 for the
            // accompaniment. At least one must be ticked, or a toast is shown and the popup stays
            // open.
            if (trackSize == 3) {
                if (!cbMelody.isChecked() && !cbAccompany.isChecked()) {
                    Toaster.shortToast("请选择需要导出的声部");
                    return;
                }
                if (cbMelody.isChecked()) {
                    channelList.add(0);
                }
                if (cbAccompany.isChecked()) {
                    channelList.add(1);
                }
            } else {
                // For any other track count all 16 MIDI channels, 0 to 15, are exported, whatever
                // the checkboxes show.
                channelList.add(0);
                channelList.add(1);
                channelList.add(2);
                channelList.add(3);
                channelList.add(4);
                channelList.add(5);
                channelList.add(6);
                channelList.add(7);
                channelList.add(8);
                channelList.add(9);
                channelList.add(10);
                channelList.add(11);
                channelList.add(12);
                channelList.add(13);
                channelList.add(14);
                channelList.add(15);
            }
            // Converts back from tenths with one decimal: progress 7 gives "0.7" and a factor of
            // 0.7.
            float f = Float.parseFloat(NumberUtils.div(String.valueOf(sbTempoFactor.getProgress()), "10", 1));
            if (midiToAudioOptionConfirmListener != null) {
                midiToAudioOptionConfirmListener.onMidiToAudioOptionConfirm(ArrayUtils.toArray(channelList), f, musicDir);
            }
        }
        dismiss();
    }

    /**
     * Returns this so it can be chained at construction. onCreate reads the factor only once, so
     * calls made after creation do not move the bar.
     */
    public MidiToAudioOptionXPopup setTempoFactor(float factor) {
        this.factor = factor;
        return this;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Uses the same conversion as confirm, so the label matches the value that will be sent;
        // for example, progress 12 shows "x1.2".
        float f = Float.parseFloat(NumberUtils.div(String.valueOf(progress), "10", 1));
        tvTempoFactor.setText(String.format("x%s", f));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Callback that receives the exported channel indices, the tempo factor and the Music
     * directory path.
     */
    public interface MidiToAudioOptionConfirmListener {
        /**
         * 转换配置
         *
         * @param channels    导出的声道/声部
         * @param tempoFactor 速率因子
         * @param musicDir    music目录
         */
        void onMidiToAudioOptionConfirm(int[] channels, float tempoFactor, String musicDir);
    }
}
