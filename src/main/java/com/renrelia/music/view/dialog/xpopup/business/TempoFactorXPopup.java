/*
 * Centered dialog with a seek bar that sets a playback tempo multiplier. Seek bar progress is the
 * factor times ten. The factor given to setTempoFactor becomes the starting progress in onCreate.
 * Each seek change divides progress by ten to one decimal place, updates the label and notifies
 * the listener at once. Reset moves the bar to 10, which is x1.0.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.common.utils.NumberUtils;
import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;
import com.renrelia.music.view.dialog.xpopup.base.BaseCenterPopupView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class TempoFactorXPopup extends BaseCenterPopupView implements OnSeekChangeListener {

    public interface OnMidiTempoFactorSeekbarChangedListener {
        void onMidiTempoFactorSeekbarChanged(float tempoFactor);
    }

    @BindView(R.id.sb_tempo_factor)
    IndicatorSeekBar sbTempoFactor;

    @BindView(R.id.tv_tempo_factor)
    TextView tvTempoFactor;

    /**
     * Starting factor read only in onCreate, so setTempoFactor must be called before the popup is
     * created; left unset it is 0, which starts the bar at progress 0.
     */
    float factor;

    /**
     * Optional; when it is null, seeking only updates the label.
     */
    OnMidiTempoFactorSeekbarChangedListener onMidiTempoFactorSeekbarChangedListener;

    public TempoFactorXPopup(Context context, OnMidiTempoFactorSeekbarChangedListener onMidiTempoFactorSeekbarChangedListener) {
        super(context);
        this.onMidiTempoFactorSeekbarChangedListener = onMidiTempoFactorSeekbarChangedListener;
        addInnerContent();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate() {
        super.onCreate();
        sbTempoFactor.setOnSeekChangeListener(this);
        // The factor is scaled by ten as a decimal string and then converted to an integer string
        // for parseInt; for example, 1.5 becomes progress 15.
        String f2 = NumberUtils.mul(String.valueOf(factor), "10");
        String s = NumberUtils.parseIntStr(f2);
        int progress = Integer.parseInt(s);
        sbTempoFactor.setProgress(progress);
        // The label shows the factor as passed in, for example "x1.5".
        tvTempoFactor.setText(String.format("x%s", factor));

        applyTheme();
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        centerPopupContainer.setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color.color_xpopup_bg_dark), popupInfo.borderRadius));
    }

    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        centerPopupContainer.setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color.color_xpopup_bg_light), popupInfo.borderRadius));
    }

    public TempoFactorXPopup setTempoFactor(float factor) {
        this.factor = factor;
        return this;
    }

    @Override
    protected int getMaxWidth() {
        int maxWidth = (int) (0.90f * (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? XPopupUtils.getAppWidth(getContext()) : XPopupUtils.getAppHeight(getContext())));
        return popupInfo.maxWidth == 0 ? maxWidth : popupInfo.maxWidth;
    }

    @OnClick({R.id.tv_reset})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // Progress 10 corresponds to a factor of 1.0.
                sbTempoFactor.setProgress(10);
                break;
        }
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        // Progress is divided by ten to one decimal place; for example, progress 7 gives "0.7",
        // the label "x0.7" and 0.7f to the listener.
        String s = NumberUtils.div(String.valueOf(seekParams.progress), "10", 1);
        float f = Float.parseFloat(s);
        tvTempoFactor.setText(String.format("x%s", f));
        if (null != onMidiTempoFactorSeekbarChangedListener) {
            // The listener is called on every change while dragging, not only when the touch is
            // released.
            onMidiTempoFactorSeekbarChangedListener.onMidiTempoFactorSeekbarChanged(f);
        }
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_tempo_factor;
    }
}
