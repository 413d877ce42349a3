/*
 * Opens the art news screen from the search panel. The first news item is then opened twice from
 * the list and once from the banner, and each time NewsDetailActivity is built from the intent the
 * tap started. The server's read count for news 3001 is read from its store under lock before
 * anything opens. It must rise by one for each opened page. The list's own copy of the count must
 * follow too, so the second page shows the new number.
 */
package com.renrelia.music.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.view.adapter.ArtNewsAdapter;
import com.renrelia.music.view.custom.ScrollBanner;
import com.renrelia.music.view.dialog.xpopup.business.HomeSearchXpopup;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;

/** The art news list with its banner, a news page, and its read count going up. */
public class ArtNewsActivityTest extends AppRunner {

    /**
     * The detail page's WebView must load this path, appended to the server's base URL, for news
     * 3001.
     */
    private static final String PAGE = "/musicManage/mobile/interface/page/getArtInfoDetail?id=3001";

    @Test
    public void newsPagesOpenFromListAndBannerAndCountTheirReads() {
        MainActivity main = startApp();
        main.findViewById(R.id.rl_search_input).performClick();
        HomeSearchXpopup panel = find(main.getWindow().getDecorView(), HomeSearchXpopup.class);
        panel.findViewById(R.id.rl_news).performClick();
        ArtNewsActivity news = Robolectric.buildActivity(ArtNewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = news.findViewById(R.id.rcv_recycle_view);
        ScrollBanner<?, ?> banner = news.findViewById(R.id.sb_banner_img);
        // The wait lasts until the list has three rows and the banner holds exactly one real item.
        assertTrue(idleUntil(() -> list.getChildCount() == 3 && banner.getAdapter().getRealCount() == 1, 5000));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            titles.add(texts(list.getChildAt(i)).get(0));
        }
        assertEquals(Arrays.asList("春季钢琴考级报名开始", "如何用伴奏高效练习", "曲库新增贝多芬作品"), titles);

        // The checks are relative to this baseline, so they hold however many reads earlier tests
        // already counted.
        int reads = reads();
        NewsDetailActivity page = open(news, list.getChildAt(0));
        assertNotNull(findText(page, "春季钢琴考级报名开始"));
        assertNotNull(findText(page, "2024-03-01 09:00:00"));
        // The page shows the count it was opened with, which is the baseline before its own read
        // reaches the server.
        assertNotNull(findText(page, "阅读：" + reads));
        assertEquals(SERVER.getBaseUrl() + PAGE, shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // Opening the page sends one read, so the server's count goes from reads to reads + 1.
        assertTrue(idleUntil(() -> reads() == reads + 1, 5000));
        // The list counts the read too once the server took it, so the page opened again shows it.
        ArtNewsAdapter adapter = (ArtNewsAdapter) list.getAdapter();
        // Only after the list's data carries reads + 1 does reopening the item show the raised
        // count.
        assertTrue(idleUntil(() -> String.valueOf(reads + 1).equals(adapter.getData().get(0).getLookNum()), 5000));
        assertNotNull(findText(open(news, list.getChildAt(0)), "阅读：" + (reads + 1)));
        // The second open adds a second read, giving reads + 2.
        assertTrue(idleUntil(() -> reads() == reads + 2, 5000));

        // The banner's pages sit in a RecyclerView inside it, and its first child is news 3001
        // again, so it loads the same URL and makes the third read.
        RecyclerView bannerPages = find(banner, RecyclerView.class);
        page = open(news, bannerPages.getChildAt(0));
        assertNotNull(findText(page, "春季钢琴考级报名开始"));
        assertEquals(SERVER.getBaseUrl() + PAGE, shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        assertTrue(idleUntil(() -> reads() == reads + 3, 5000));
    }

    /** The server's read count of the news the banner shows. */
    private static int reads() {
        Store store = SERVER.getStore();
        synchronized (store) {
            // lookNum is stored as a string, so it is parsed, and this throws if news 3001 is
            // missing or its count is not a number.
            return Integer.parseInt(store.news.stream().filter(n -> "3001".equals(n.id)).findFirst().get().lookNum);
        }
    }

    private static NewsDetailActivity open(Activity from, View item) {
        item.performClick();
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The condition holds at once with no time allowed, so the helper only lets pending work
        // run before the page is returned.
        idleUntil(() -> true, 0);
        return page;
    }
}
