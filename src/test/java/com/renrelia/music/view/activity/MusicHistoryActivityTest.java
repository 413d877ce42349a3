/*
 * Starts the app as a guest, opens the home search panel and taps its history link, which starts
 * nothing and brings up the login prompt instead. The test confirms the prompt, logs in on the
 * popup's password page and waits until the user is signed in and the popup has closed. It then
 * opens the accompaniment from the panel's newest list, runs that screen through its whole life,
 * and checks that the music appears once in the panel's history and then alone on the history
 * page. The local tap follows each click with a run of the main looper.
 */
package com.renrelia.music.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.view.dialog.xpopup.business.HomeSearchXpopup;
import com.renrelia.music.view.dialog.xpopup.business.LoginXpopup;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Browsing history. A guest is asked to log in first; signed in, a music opened from the
 * search panel shows in the panel's history and on the history page.
 */
public class MusicHistoryActivityTest extends AppRunner {

    @Test
    public void signedInUserSeesTheMusicsOpened() {
        MainActivity main = startApp();
        tap(main.findViewById(R.id.rl_search_input));
        // The panel is kept for the rest of the test: after the login its newest and history lists
        // are read again from this same object.
        HomeSearchXpopup panel = find(main.getWindow().getDecorView(), HomeSearchXpopup.class);
        tap(panel.findViewById(R.id.tv_history_music_more));
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(findText(main, "确定"));

        // The login popup, on its password page.
        LoginXpopup login = find(main.getWindow().getDecorView(), LoginXpopup.class);
        tap(findText(main, "密码登录"));
        ViewPager pages = login.findViewById(R.id.vp_viewPager_login);
        // Page 1 of the login pager is the password page; instantiateItem hands back its fragment,
        // whose view holds the account fields.
        View password = ((Fragment) pages.getAdapter().instantiateItem(pages, 1)).getView();
        ((EditText) password.findViewById(R.id.et_account)).setText("demo");
        ((EditText) password.findViewById(R.id.et_psw)).setText("123456");
        tap(password.findViewById(R.id.cb_check_box));
        assertTrue(((CheckBox) password.findViewById(R.id.cb_check_box)).isChecked());
        tap(password.findViewById(R.id.rl_login));
        // Both conditions are needed: the user can be signed in while the popup is still closing,
        // and the panel's lists are read only after the popup has gone.
        assertTrue(idleUntil(() -> !GlobalConfig.isGuest() && !login.isShow(), 5000));

        RecyclerView latest = panel.findViewById(R.id.rcv_latest);
        // Waiting for one row per music in the server's store makes sure the row read next exists.
        assertTrue(idleUntil(() -> latest.getChildCount() == SERVER.getStore().musics.size(), 5000));
        // Index 3 follows the server's order of musics, as the next assertion checks.
        View accompaniment = latest.getChildAt(3);
        assertEquals("欢乐颂（伴奏）", texts(accompaniment).get(0));
        tap(accompaniment);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicAudioActivity.class.getName(), next.getComponent().getClassName());
        // Opened and left again, as the user goes back to the panel.
        Robolectric.buildActivity(MusicAudioActivity.class, next).setup().pause().stop().destroy();
        RecyclerView viewed = panel.findViewById(R.id.rcv_history_music);
        // One row means one record: the single music opened above.
        assertTrue(idleUntil(() -> viewed.getChildCount() == 1, 5000));

        tap(panel.findViewById(R.id.tv_history_music_more));
        // Now that the user is signed in, the same link starts the history screen, built here from
        // the recorded intent.
        MusicHistoryActivity history = Robolectric.buildActivity(MusicHistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotNull(findText(history, "最近浏览记录"));
        RecyclerView list = history.findViewById(R.id.rcv_recycle_view);
        // getChildCount counts the laid-out rows, so 1 means exactly one record.
        assertEquals(1, list.getChildCount());
        assertEquals("欢乐颂（伴奏）", texts(list.getChildAt(0)).get(0));
    }

    /** A tap, then the main looper runs as it does between a user's taps. */
    private static void tap(View view) {
        view.performClick();
        // Unlike MusicStaffActivityTest's tap, this neither asserts that the view is enabled nor
        // asks for a fixed wait, only for a condition that is already met.
        idleUntil(() -> true, 0);
    }
}
