package com.library.common.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时器
 * Counts down millisInFuture in steps of countDownInterval. Every callback runs on the main thread:
 * onTick right after start and then once per interval, onFinish at the end, onCancel when
 * cancelled. The listener can be swapped while it runs.
 */
public class CountDownMachine {

    private final long millisInFuture;

    private final long countDownInterval;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnCountDownListener listener;

    private long startTime;

    private int ticks;

    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = millisUntilFinished();
            if (left <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish(0);
                }
                return;
            }
            if (listener != null) {
                listener.onTick(left);
            }
            // Ticks are scheduled from the start time, so a late tick does not delay the next.
            ticks++;
            long next = startTime + Math.min(ticks * countDownInterval, millisInFuture);
            handler.postAtTime(this, Math.max(next, SystemClock.uptimeMillis()));
        }
    };

    public CountDownMachine(long millisInFuture, long countDownInterval, OnCountDownListener listener) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        startTime = SystemClock.uptimeMillis();
        ticks = 0;
        running = true;
        handler.post(tick);
    }

    public void cancel() {
        if (!running) {
            return;
        }
        handler.removeCallbacks(tick);
        running = false;
        if (listener != null) {
            listener.onCancel(millisUntilFinished());
        }
    }

    public boolean isFinished() {
        return !running;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    private long millisUntilFinished() {
        return Math.max(0, startTime + millisInFuture - SystemClock.uptimeMillis());
    }

    public interface OnCountDownListener {

        void onTick(long millisUntilFinished);

        void onFinish(long millisUntilFinished);

        void onCancel(long millisUntilFinished);
    }
}
