/*
 * Starts the app as a guest and checks the four tab labels, and that the main pager's adapter
 * holds the home, requirement, musics-mine and mine fragments in that order. It then uses
 * JumpHelper to show that a guest gets through to one screen but is stopped at another with a
 * login prompt, and that confirming the prompt opens the login panel, recognised by its
 * guest-access text.
 */
package com.renrelia.music.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager.widget.ViewPager;

import com.library.view.helper.JumpHelper;
import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.view.adapter.ViewPagerStateAdapter;
import com.renrelia.music.view.fragment.HomeFragment;
import com.renrelia.music.view.fragment.MineFragment;
import com.renrelia.music.view.fragment.MusicsMineFragment;
import com.renrelia.music.view.fragment.RequirementFragment;

import org.junit.Test;

/** Jobs 1 and 20: the main screen's four tabs as a guest, and a guest sent to log in. */
public class MainActivityTest extends AppRunner {

    @Test
    public void guestSeesFourTabsAndIsAskedToLogInForGatedScreens() {
        MainActivity main = startApp();
        // The gated jump below only prompts because no user is signed in when the test starts.
        assertTrue(GlobalConfig.isGuest());
        for (String tab : new String[]{"首页", "需求", "我的乐谱", "我的"}) {
            assertNotNull(tab, findText(main, tab));
        }
        // The adapter is asked for its items directly, so each fragment is checked without the
        // pager having to show it.
        ViewPagerStateAdapter adapter = (ViewPagerStateAdapter) ((ViewPager) main.findViewById(R.id.vp_viewPager)).getAdapter();
        assertEquals(4, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof RequirementFragment);
        assertTrue(adapter.getItem(2) instanceof MusicsMineFragment);
        assertTrue(adapter.getItem(3) instanceof MineFragment);

        // A guest may open a listed screen; any other is refused with the login prompt.
        JumpHelper.startActivity(main, SettingActivity.class);
        // getNextStartedActivity takes the intent out of Robolectric's record, so the next call
        // sees only what starts after this point.
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        JumpHelper.startActivity(main, MusicHistoryActivity.class);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(findText(main, "您还未登录，立即登录？"));
        findText(main, "确定").performClick();
        // The condition is never true, so the call only lets the main looper run for its 300 ms
        // limit, giving the login panel time to open.
        idleUntil(() -> false, 300);
        assertNotNull(findText(main, "游客访问"));
    }
}
