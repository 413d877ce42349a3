package com.warkiz.widget;

/**
 * Stand-in for IndicatorSeekBar (com.warkiz.widget): told of every progress change and of the start
 * and end of a drag.
 */
public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
