package com.renrelia.music.view.activity;

import static com.renrelia.music.view.activity.MusicStaffActivityTest.allowStorage;
import static com.renrelia.music.view.activity.MusicStaffActivityTest.answerLoginPrompt;
import static com.renrelia.music.view.activity.MusicStaffActivityTest.md5;
import static com.renrelia.music.view.activity.MusicStaffActivityTest.paid;
import static com.renrelia.music.view.activity.MusicStaffActivityTest.rowIn;
import static com.renrelia.music.view.activity.MusicStaffActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.audio.AudioPlayer;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** An accompaniment, downloaded and played; 70% of it until it is bought. */
public class MusicAudioActivityTest extends AppRunner {

    /** ode.mp3 holds 409 MPEG-2 layer III frames of 576 samples at 22.05 kHz. */
    private static final int DURATION = 10684;

    @Before
    @After
    public void closeApp() {
        closeTheApp();
        AudioPlayer.getInstance().reset();
    }

    @Test
    public void accompanimentPlaysSeventyPercentUntilBought() throws Exception {
        MainActivity main = startApp();
        // The device's decoder: Robolectric's player needs to be told the file's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        // The screen's disk and ripple turn for as long as it plays; left to themselves, Robolectric's
        // frames would run the clock (and the music) on to its end.
        ShadowChoreographer.setPaused(true);
        main.findViewById(R.id.rl_search_input).performClick();
        RecyclerView latest = main.getWindow().getDecorView().findViewById(R.id.rcv_latest);
        assertTrue(runUntil(() -> rowIn(latest, "欢乐颂（伴奏）") != null, 10000));
        rowIn(latest, "欢乐颂（伴奏）").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicAudioActivity.class.getName(), next.getComponent().getClassName());
        MusicAudioActivity audio = Robolectric.buildActivity(MusicAudioActivity.class, next).setup().get();
        allowStorage(audio);

        TextView total = audio.findViewById(R.id.tv_total_time);
        assertTrue(runUntil(() -> "00:10".equals(total.getText().toString()), 20000));
        File file = new File(new File(FolderManager.getMusicAudioFolder(), "1003"), "欢乐颂（伴奏）.mp3");
        assertEquals(SERVER.getStore().musics.get(2).audioMd5, md5(file));
        assertNotNull(findText(audio, "未购买，仅可试听部分内容"));

        tap(audio.findViewById(R.id.iv_audio_play));
        assertTrue(AudioPlayer.getInstance().isPlaying());
        // Past 70% the preview ends: back to the start, paused, the purchase offered.
        assertTrue(listen(() -> findText(audio, "免费试听已结束，购买后可收听完整伴奏") != null));
        assertFalse(AudioPlayer.getInstance().isPlaying());
        IndicatorSeekBar progress = audio.findViewById(R.id.isb_progress);
        assertTrue(progress.getProgress() < DURATION * 0.7f);

        // Bought by test code; once the user logs in, the screen asks the server again.
        paid("10001", "1003");
        tap(audio.findViewById(R.id.rl_collect));
        answerLoginPrompt(audio);
        assertTrue(runUntil(() -> audio.findViewById(R.id.tv_not_purchase_alert).getVisibility() != View.VISIBLE, 10000));
        assertNull(findText(audio, "免费试听已结束，购买后可收听完整伴奏"));
        tap(audio.findViewById(R.id.iv_audio_play));
        assertTrue(listen(() -> progress.getProgress() > DURATION * 0.8f));
        assertTrue(AudioPlayer.getInstance().isPlaying());
        assertNull(findText(audio, "免费试听已结束，购买后可收听完整伴奏"));
    }

    /**
     * Lets the music play on, its clock running at most twice as fast as the test's: the player
     * reports its position every half second of the test's time, and the 20% between 80% and the
     * end must not fall between two reports.
     */
    private static boolean listen(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }
}
