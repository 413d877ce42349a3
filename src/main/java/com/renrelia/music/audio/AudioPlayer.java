/*
 * Wraps one MediaPlayer that plays audio by URL, preparing it through RxAndroidCallback and
 * reporting each state change to registered AudioPlayerCallback listeners. load clears the player,
 * marks loading and hands work to RxAndroid; runInNewThread prepares the source, and
 * runInMainThread or errorInRun clears loading, reports, then starts any URL queued meanwhile. A
 * thread started in the constructor waits on this object's monitor while nothing plays, is woken
 * by play, and every 500 ms posts the position to a main-looper Handler that passes it to each
 * callback. getInstance gives a lazily created shared instance that release clears.
 */
package com.renrelia.music.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AudioPlayer extends RxAndroidCallback<Boolean> implements Runnable, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener {
    /**
     * Shared instance from getInstance; null before the first call and after that instance is
     * released.
     */
    private static AudioPlayer audioPlayer;

    private MediaPlayer mediaPlayer;

    /**
     * Callbacks are called in registration order; addAudioPlayerCallback refuses duplicates.
     */
    private List<AudioPlayerCallback> callbacks = new ArrayList<>();
    private String url;

    /**
     * Set in load and cleared only by runInMainThread and errorInRun; while true, further load
     * calls only replace pendingUrl.
     */
    private boolean loading = false;

    /**
     * Only the last URL asked for during a load survives: load(a), then load(b) and load(c) while
     * a loads, means c is loaded once a ends and b is dropped.
     */
    private String pendingUrl;

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The only message kind; obj is the boxed position from run, and the duration is read
            // when the message is handled.
            if (msg.what == 0) {
                int progress = (int) msg.obj;
                for (AudioPlayerCallback callback : callbacks) {
                    callback.onAudioPlayerProgress(url, progress, getDuration());
                }
            }
        }
    };

    /**
     * Each construction starts a progress thread that never exits. getInstance keeps that to one
     * thread per instance it hands out, and hands out a new one only after release.
     */
    public AudioPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnCompletionListener(this);

        //更新进度
        new Thread(this).start();
    }

    public static final AudioPlayer getInstance() {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer();
        }
        return audioPlayer;
    }

    /**
     * reset runs first and clears url, and only then is the new url stored. While a load is in
     * flight, the latest later url is kept and loaded once the current load ends.
     */
    public synchronized void load(String url) {
        if (loading) {
            pendingUrl = url;
            return;
        }
        // Callbacks get onAudioPlayerReset with the previous URL before the new one is stored.
        reset();
        loading = true;
        this.url = url;
        for (AudioPlayerCallback callback : callbacks) {
            callback.onAudioPlayerLoading(this.url);
        }
        // Hands this object to RxAndroid; the overrides below hold the prepare work and the
        // success and failure handling that end the load.
        RxAndroid.getInstance().create(this, url);
    }

    @Override
    protected Boolean runInNewThread() throws IOException {
        if (mediaPlayer != null) {
            // reset returns the player to its idle state, the only state in which setDataSource is
            // accepted; prepare blocks until the source is ready and may throw IOException.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this.url);
            mediaPlayer.prepare();
        }
        // Also returns true when mediaPlayer is null, so success is reported with no prepared
        // player.
        return true;
    }

    @Override
    protected void runInMainThread(Boolean item) {
        loading = false;
        //加载成功
        for (AudioPlayerCallback callback : callbacks) {
            callback.onAudioPlayerLoadSuccess(url);
        }
        // Runs after loading is cleared so the queued URL passes load's loading check instead of
        // being queued again.
        loadPending();
    }

    @Override
    protected void errorInRun(Throwable e) {
        loading = false;
        //加载失败
        for (AudioPlayerCallback callback : callbacks) {
            callback.onAudioPlayerLoadFailed(url);
        }
        loadPending();
    }

    /**
     * The queued URL is taken and cleared before loading so the nested load starts fresh and a
     * later request can queue again.
     */
    private synchronized void loadPending() {
        String next = pendingUrl;
        pendingUrl = null;
        if (next != null) {
            load(next);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        for (AudioPlayerCallback callback : callbacks) {
            callback.onAudioPlayerSeekTo(url, mp.getCurrentPosition());
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        for (AudioPlayerCallback callback : callbacks) {
            callback.onAudioPlayerFinish(url);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public void play() {
        synchronized (this) {
            // Wakes the progress thread if it is waiting; notify needs this object's monitor,
            // hence the block.
            this.notify();
        }
        if (mediaPlayer != null) {
            // Starting and onAudioPlayerStart happen only when not already playing, so repeated
            // play calls report once.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                for (AudioPlayerCallback callback : callbacks) {
                    callback.onAudioPlayerStart(url);
                }
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            // Callbacks hear onAudioPlayerPause whether or not anything was playing.
            mediaPlayer.pause();
            for (AudioPlayerCallback callback : callbacks) {
                callback.onAudioPlayerPause(url);
            }
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            for (AudioPlayerCallback callback : callbacks) {
                callback.onAudioPlayerStop(url);
            }
        }
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public boolean isLooping() {
        if (mediaPlayer != null) {
            return mediaPlayer.isLooping();
        }
        return false;
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            for (AudioPlayerCallback callback : callbacks) {
                callback.onAudioPlayerReset(url);
            }
        }
        // Cleared even when there is no player, so later callbacks receive null as the URL.
        url = null;
    }

    public void release() {
        if (mediaPlayer != null) {
            // After reset and release the field is nulled, so the accessors above return their
            // defaults (false or 0).
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Only the shared instance clears the static field; releasing another instance leaves
        // getInstance untouched.
        if (audioPlayer == this) {
            audioPlayer = null;
        }
        clearAudioPlayerCallback();
    }

    public int getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    public void addAudioPlayerCallback(AudioPlayerCallback callback) {
        // contains compares with equals, so an equal callback is not added twice.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeAudioPlayerCallback(AudioPlayerCallback callback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    public void clearAudioPlayerCallback() {
        callbacks.clear();
    }

    @Override
    public void run() {
        // When nothing plays the thread blocks until play notifies, then posts the position and
        // sleeps 500 ms, giving about two updates per second; isPlaying is checked once per pass,
        // so one more post follows a pause.
        do {
            if (!isPlaying()) {
                synchronized (this) {
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            Message message = handler.obtainMessage(0);
            message.obj = mediaPlayer.getCurrentPosition();
            message.sendToTarget();

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (true);
    }
}
