/*
 * Receives AudioPlayer events, each tagged with the player's current URL; progress brings position
 * and duration in milliseconds, and reset reports the URL about to be cleared.
 */
package com.renrelia.music.audio;

public interface AudioPlayerCallback {
    public void onAudioPlayerLoading(String url);

    public void onAudioPlayerLoadSuccess(String url);

    public void onAudioPlayerLoadFailed(String url);

    public void onAudioPlayerStart(String url);

    public void onAudioPlayerFinish(String url);

    public void onAudioPlayerPause(String url);

    public void onAudioPlayerStop(String url);

    public void onAudioPlayerProgress(String url, int position, int duration);

    public void onAudioPlayerReset(String url);

    public void onAudioPlayerSeekTo(String url, int position);
}
