package com.warkiz.widget;

/**
 * Stand-in for IndicatorSeekBar (com.warkiz.widget): the bar that changed and its new progress.
 */
public class SeekParams {

    public IndicatorSeekBar seekBar;
    public int progress;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
