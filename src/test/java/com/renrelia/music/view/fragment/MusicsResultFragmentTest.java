package com.renrelia.music.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.network.http.RetrofitOkHttpCombination;
import com.renrelia.music.view.activity.MainActivity;
import com.renrelia.music.view.custom.SearchToolbar;
import com.renrelia.music.view.dialog.xpopup.business.HomeSearchXpopup;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import server.Store;

/**
 * Searching musics by keyword in the search panel, the three result tabs with their counts,
 * keyword suggestions, an empty keyword, and the pages of a long result.
 */
public class MusicsResultFragmentTest extends AppRunner {

    @Test
    public void keywordFillsThreeTabsWithTheirCounts() {
        MainActivity main = startApp();
        HomeSearchXpopup panel = openPanel(main);
        SearchToolbar toolbar = find(panel, SearchToolbar.class);
        RecyclerView suggestions = panel.findViewById(R.id.rcv_keywords);
        // Suggestions follow the typing once it pauses.
        toolbar.getEtCenter().setText("欢乐");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(idleUntil(() -> suggestions.getChildCount() == 3, 5000));
        assertEquals(Arrays.asList("欢乐颂", "欢乐颂（伴奏）", "欢乐颂（合唱伴奏）"), texts(suggestions));

        tap(suggestions.getChildAt(0));
        assertEquals(View.GONE, suggestions.getVisibility());
        View tabs = panel.findViewById(R.id.mi_nav);
        assertTrue(idleUntil(() -> texts(tabs).equals(Arrays.asList("正谱 (1)", "合集 (0)", "伴奏 (2)")), 5000));
        assertEquals(Collections.singletonList("欢乐颂"), GlobalConfig.getSearchHistories());
        assertTrue(idleUntil(() -> results(panel, 0).getChildCount() == 1, 5000));
        assertEquals("欢乐颂", texts(results(panel, 0)).get(0));
        assertEquals(1, results(panel, 0).getAdapter().getItemCount());
        tap(textIn(tabs, "伴奏 (2)"));
        assertTrue(idleUntil(() -> results(panel, 2).getAdapter().getItemCount() == 2, 5000));
        assertEquals(2, ((ViewPager) panel.findViewById(R.id.vp_result)).getCurrentItem());
        // Shown for the first time, the tab loads twice (its first load, then the keyword that came
        // while it was hidden): the second answer lands before the next search, as a user's would.
        answered();

        // An empty keyword hides the suggestions at once, lists every music and is not kept.
        toolbar.getEtCenter().setText("");
        tap(toolbar.getTvRight());
        assertTrue(idleUntil(() -> texts(tabs).equals(Arrays.asList("正谱 (3)", "合集 (1)", "伴奏 (2)")), 5000));
        assertEquals(Collections.singletonList("欢乐颂"), GlobalConfig.getSearchHistories());
    }

    @Test
    public void longResultLoadsPageByPageAndPullStartsOver() {
        Store store = SERVER.getStore();
        List<Store.Music> added = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            Store.Music m = new Store.Music();
            m.id = String.valueOf(9100 + i);
            m.type = "1";
            m.name = "练习曲 " + i;
            m.price = "0";
            m.createTime = String.format("2023-01-%02d 10:00:00", i);
            m.musicPdf = SERVER.getBaseUrl() + "/files/ode.pdf";
            added.add(m);
        }
        synchronized (store) {
            store.musics.addAll(added);
        }
        try {
            MainActivity main = startApp();
            HomeSearchXpopup panel = openPanel(main);
            SearchToolbar toolbar = find(panel, SearchToolbar.class);
            toolbar.getEtCenter().setText("练习曲");
            tap(toolbar.getTvRight());
            RecyclerView list = results(panel, 0);
            assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 10, 5000));
            assertEquals("练习曲 25", texts(list.getChildAt(0)).get(0));
            list.scrollBy(0, 100000);
            assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 20, 5000));
            list.scrollBy(0, 100000);
            assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 25, 5000));
            list.scrollToPosition(0);
            idleUntil(() -> true, 0);
            pullDown(panel.findViewById(R.id.vp_result));
            assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 10, 5000));
        } finally {
            synchronized (store) {
                store.musics.removeAll(added);
            }
        }
    }

    /** Opens the search panel once its first tab's load of every music has answered. */
    private static HomeSearchXpopup openPanel(MainActivity main) {
        tap(main.findViewById(R.id.rl_search_input));
        answered();
        return find(main.getWindow().getDecorView(), HomeSearchXpopup.class);
    }

    /** Lets the app's requests in flight answer, so that none lands after a later search's. */
    private static void answered() {
        OkHttpClient http = RetrofitOkHttpCombination.getInstance().getOkHttpClient();
        assertTrue(idleUntil(() -> http.dispatcher().runningCallsCount() == 0, 5000));
    }

    /** The result list of one tab: 0 正谱, 1 合集, 2 伴奏. */
    private static RecyclerView results(HomeSearchXpopup panel, int tab) {
        ViewPager pager = panel.findViewById(R.id.vp_result);
        return ((MusicsResultFragment) pager.getAdapter().instantiateItem(pager, tab)).getView().findViewById(R.id.rcv_recycle_view);
    }

    /** A tap, then the main looper runs as it does between a user's taps. */
    private static void tap(View view) {
        view.performClick();
        idleUntil(() -> true, 0);
    }

    private static View textIn(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
