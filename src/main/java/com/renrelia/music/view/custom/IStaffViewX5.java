/*
 * Drives a score page inside the web view by sending loadUrl("javascript:...") calls for the
 * cursor, colors, track visibility, purchase state and looping. Color ints are converted to hex
 * strings, and tick and boolean values are written straight into the script text. After the first
 * layout, and after every configuration change, it schedules onOrientationChange 300 ms later so
 * the page can recompute its size.
 */
package com.renrelia.music.view.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;

import com.library.common.utils.ColorUtils;

public class IStaffViewX5 extends IWebViewX5 implements DownloadListener, ViewTreeObserver.OnGlobalLayoutListener {

    public IStaffViewX5(Context context) {
        super(context);
        init(context, null, 0);
    }

    public IStaffViewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public IStaffViewX5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        getViewTreeObserver().addOnGlobalLayoutListener(this);

        // Returning true consumes every long press, so the base view's long-press handling never
        // runs.
        setOnLongClickListener(v -> true);
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this fire for the first layout only; later size changes rely
        // on onConfigurationChanged.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        onConfigurationChanged(getResources().getConfiguration());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //延迟300ms后通知谱子重新计算尺寸
        postDelayed(this::onOrientationChange, 300);
    }

    /**
     * Last tick sent; because it starts at 0, an initial seek to tick 0 is skipped.
     */
    long oldTick = 0;

    public void seekCursorToTick(long tick) {
        // A repeated tick returns early without sending any script.
        if (oldTick == tick) {
            return;
        }
        oldTick = tick;
        loadUrl("javascript:seekCursorToTick(" + tick + ")");
    }

    /**
     * 设置光标
     *
     * @param skipTick 起始时间点
     * @param tick     时间点
     * @param color    颜色值
     */
    public void setCursor(int skipTick, int tick, int color) {
        // For example, setCursor(0, 480, color) sends setCursor(0,480, '<hex>'), with the hex
        // string coming from ColorUtils.toRGBHex.
        loadUrl("javascript:setCursor(" + skipTick + "," + tick + ", '" + ColorUtils.toRGBHex(color) + "')");
    }

    /**
     * 设置高亮颜色
     *
     * @param colorHex 颜色值
     */
    public void setHighLightColor(int colorHex) {
        loadUrl("javascript:setHighLightColor('" + ColorUtils.toRGBHex(colorHex) + "')");
    }

    /**
     * 设置谱子背景色
     *
     * @param colorHex 颜色值
     */
    @Override
    public void setBackgroundColor(int colorHex) {
        super.setBackgroundColor(colorHex);
        loadUrl("javascript:setBackgroundColor('" + ColorUtils.toRGBHex(colorHex) + "')");
    }

    /**
     * 隐藏指定索引的轨
     *
     * @param tracks 轨的索引
     */
    public void hideTracks(Integer[] tracks) {
        // Track indexes {1, 3} become "[1,3]"; an empty array gives "[]", which matches
        // showTracks.
        String tks = "[" + TextUtils.join(",", tracks) + "]";
        loadUrl("javascript:hideTracks(" + tks + ")");
    }

    /**
     * 设置曲目购买状态
     *
     * @param bought true 已购买
     *               false 未购买
     */
    public void setPurchased(boolean bought) {
        loadUrl("javascript:setPurchased(" + bought + ")");
    }

    /**
     * Cached copy of the last value sent to the page, returned by isLoop().
     */
    boolean isLoop;

    /**
     * 设置是否循环播放
     *
     * @param isloop true 循环
     *               false 不循环
     */
    public void setLoop(boolean isloop) {
        isLoop = isloop;
        loadUrl("javascript:setLoop(" + isloop + ")");
    }

    /**
     * 设置循环条背景色
     *
     * @param colorHex 颜色值
     */
    public void setLoopBarColor(int colorHex) {
        loadUrl("javascript:setLoopBarColor('" + ColorUtils.toRGBHex(colorHex) + "')");
    }

    /**
     * 通知谱子重新计算尺寸
     */
    public void onOrientationChange() {
        loadUrl("javascript:onOrientationChange([])");
    }

    public void showTracks() {
        loadUrl("javascript:hideTracks([])");
    }

    public boolean isLoop() {
        return isLoop;
    }

    /**
     * String constants for action names and tick keys, grouped under KEY and VALUE.
     */
    public interface PARAMS {
        interface KEY {
            String ACTION = "action";
            String TICK = "tick";
            String FROM_TICK = "fromTick";
            String TO_TICK = "toTick";
            String SKIP_TICK = "skipTick";

        }

        interface VALUE {
            String SEEK = "seek";
            String REPEAT = "repeat";
            String LOOP_A = "loopA";
            String LOOP_B = "loopB";
            String LOOP_C = "loopC";
            String PURCHASE = "purchase";
        }
    }

}
