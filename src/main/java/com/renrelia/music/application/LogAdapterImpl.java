/*
 * Sends every log entry to logcat under the fixed tag "logger", ignoring the caller's tag, and
 * splits long single-line messages into pieces.
 */
package com.renrelia.music.application;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.LogStrategy;
import com.orhanobut.logger.LogcatLogStrategy;

public class LogAdapterImpl implements LogAdapter {

    static int MAX_LENGTH = 200;
    static String TAG = "logger";
    private StringBuilder stringBuilder = new StringBuilder();
    private final LogStrategy logStrategy;

    public LogAdapterImpl() {
        this.logStrategy = new LogcatLogStrategy();
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        // Only messages longer than MAX_LENGTH with no newline are split, into chunks of
        // MAX_LENGTH characters: 450 characters give pieces 0–200, 200–400 and 400–450. Multi-line
        // messages pass through whole.
        if (message.length() > MAX_LENGTH && !message.contains("\n")) {
            for (int index = 0; index < message.length(); index += MAX_LENGTH) {
                if (index + MAX_LENGTH < message.length()) {
                    logStrategy.log(priority, TAG, message.substring(index, index + MAX_LENGTH));
                } else {
                    logStrategy.log(priority, TAG, message.substring(index, message.length()));
                }
            }
        } else {
            logStrategy.log(priority, TAG, message);
        }
    }

}
