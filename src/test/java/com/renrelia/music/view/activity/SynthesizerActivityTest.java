/*
 * Walks from the main screen through the settings to the synthesizer and its sound-font list,
 * checking that a restart loads instruments into a new MidiPlayer and that each font's order and
 * on/off state are applied and kept. Static helpers open each screen from the intent the previous
 * screen started, read list rows by adapter position and drag rows with real touch events.
 * closeTheApp runs before and after each test.
 */
package com.renrelia.music.view.activity;

import static com.renrelia.music.view.activity.MusicStaffActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.local.SoundFontConfig;
import com.renrelia.music.staff.MidiPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The synthesizer and its sound fonts, from the settings. */
public class SynthesizerActivityTest extends AppRunner {

    /**
     * One method serves as both setup and teardown, so each test starts with the app closed and
     * leaves none running.
     */
    @Before
    @After
    public void closeApp() {
        closeTheApp();
    }

    @Test
    public void restartLoadsTheSoundFontsIntoANewSynthesizer() {
        MainActivity main = startApp();
        SynthesizerActivity synth = openSynthesizer(main);
        // The launch chain stops at the hidden page template before it loads any sound font.
        MidiPlayer before = MidiPlayer.getInstance();
        // Zero loaded instruments at the start means any count after the restart comes from the
        // restart itself.
        assertEquals(0, before.getLoadedInstruments().length);

        tap(synth.findViewById(R.id.itv_synth_restart));
        assertTrue(runUntil(() -> "midi合成器重启成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // The restart puts a new MidiPlayer instance in place; more than 100 instruments shows the
        // main font was loaded into it.
        assertNotSame(before, MidiPlayer.getInstance());
        assertTrue(MidiPlayer.getInstance().getLoadedInstruments().length > 100);
    }

    @Test
    public void soundFontsAreListedAddedEnabledReorderedAndKeptAfterApply() throws Exception {
        MainActivity main = startApp();
        SynthesizerActivity synth = openSynthesizer(main);
        // The user copies a second font into the player folder.
        File folder = FolderManager.getSoundFontPlayerFolder();
        // The metronome font is copied in as added.sf2, a font with no saved config yet, so its
        // switch starts off.
        Files.copy(new File(FolderManager.getSoundFontMetronomeFolder(), "renrelia_metronome.sf2").toPath(),
                new File(folder, "added.sf2").toPath());

        SoundFontConfigsActivity fonts = openSoundFonts(synth);
        RecyclerView list = fonts.findViewById(R.id.rcv_recycle_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("renrelia_main.sf2", name(list, 0));
        assertEquals("added.sf2", name(list, 1));
        assertTrue(((SwitchButton) row(list, 0).findViewById(R.id.sb_enable)).isChecked());
        SwitchButton added = row(list, 1).findViewById(R.id.sb_enable);
        assertFalse(added.isChecked());

        // Turns the added font on, then drags row 0 onto row 1 so the added font comes first.
        added.setChecked(true);
        drag(list, 0, 1);
        assertEquals("added.sf2", name(list, 0));
        // tv_right applies the config; after the success toast, the test scale plays without the
        // no-font notice.
        tap(fonts.findViewById(R.id.tv_right));
        assertTrue(runUntil(() -> "音效库配置成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        tap(fonts.findViewById(R.id.itv_test));
        assertNull(findText(fonts, "您未加载音效库"));

        // Kept: the saved configs, and the list as the screen shows it again.
        List<SoundFontConfig> saved = GlobalConfig.getSoundFontConfigs();
        // Sorted by the configs' own ordering, the added font comes first, matching the order the
        // drag set.
        java.util.Collections.sort(saved);
        assertEquals("added.sf2", saved.get(0).getName());
        assertTrue(saved.get(0).isEnable() && saved.get(1).isEnable());
        // Finishing and reopening rebuilds the list from the saved configs, so the order must
        // survive.
        fonts.finish();
        SoundFontConfigsActivity again = openSoundFonts(synth);
        RecyclerView list2 = again.findViewById(R.id.rcv_recycle_view);
        assertEquals("added.sf2", name(list2, 0));
        assertEquals("renrelia_main.sf2", name(list2, 1));

        // With every font switched off, the test scale has nothing to play.
        ((SwitchButton) row(list2, 0).findViewById(R.id.sb_enable)).setChecked(false);
        ((SwitchButton) row(list2, 1).findViewById(R.id.sb_enable)).setChecked(false);
        // With both fonts off, applying reports that no font is loaded.
        tap(again.findViewById(R.id.tv_right));
        assertTrue(runUntil(() -> "音效库未加载".equals(ShadowToast.getTextOfLatestToast()), 20000));
        tap(again.findViewById(R.id.itv_test));
        assertNotNull(findText(again, "您未加载音效库"));
    }

    /** 我的 ▸ 设置 ▸ 合成器, as a user taps them. */
    static SynthesizerActivity openSynthesizer(MainActivity main) {
        tap(findText(main, "我的"));
        tap(main.findViewById(R.id.itv_setting));
        // The intent each tap started is taken from the shadow and built into the next screen, as
        // a launch would create it.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        tap(setting.findViewById(R.id.itv_synth));
        return Robolectric.buildActivity(SynthesizerActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
    }

    static SoundFontConfigsActivity openSoundFonts(SynthesizerActivity synth) {
        tap(synth.findViewById(R.id.itv_soundfont));
        SoundFontConfigsActivity fonts = Robolectric.buildActivity(SoundFontConfigsActivity.class, shadowOf(synth).getNextStartedActivity()).setup().get();
        RecyclerView list = fonts.findViewById(R.id.rcv_recycle_view);
        // The list fills asynchronously; waiting for rows lets findViewHolderForAdapterPosition
        // find them.
        assertTrue(runUntil(() -> list.getChildCount() > 0, 10000));
        return fonts;
    }

    static View row(RecyclerView list, int position) {
        // Only rows that are laid out have a view holder, so this is meant for rows on the screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(RecyclerView list, int position) {
        return ((android.widget.TextView) row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Drags a row by its handle onto another row's place, as a finger does. */
    static void drag(RecyclerView list, int from, int to) {
        View handle = row(list, from).findViewById(R.id.iv_drag_bar);
        int[] origin = new int[2];
        int[] at = new int[2];
        list.getLocationInWindow(origin);
        handle.getLocationInWindow(at);
        // The touch events go to the list, so the handle's centre is taken relative to the list:
        // its window position minus the list's, plus half its size.
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        // A little past the other row's edge, where the list takes it as the drop target.
        int shift = row(list, to).getTop() - row(list, from).getTop();
        // With rows 100 px tall, dragging from top 0 to top 100 gives a shift of 100 and a target
        // 125 px below the handle's centre; a negative shift overshoots upwards in the same way.
        float targetY = y + shift + Integer.signum(shift) * row(list, from).getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each followed by 40 ms of running the looper with a condition
        // that never holds, let the list react between moves.
        for (int step = 1; step <= 10; step++) {
            float stepY = y + (targetY - y) * step / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, stepY, 0));
            runUntil(() -> false, 40);
        }
        // The up event lands on the target, and half a second of running lets the drop finish.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, targetY, 0));
        runUntil(() -> false, 500);
    }
}
