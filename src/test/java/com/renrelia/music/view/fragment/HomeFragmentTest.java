/*
 * Checks the home tab's image against the server's Store: it must load, be recorded in
 * GlobalConfig with the Store's URL and show its detail button, which opens a news page. The
 * Store's home image is then replaced, under the Store's monitor, by one with detailButton "0". A
 * pull on the refresh layout must fetch it and hide the detail button. The seed image is put back
 * in a finally block so later tests see it unchanged.
 */
package com.renrelia.music.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.view.activity.MainActivity;
import com.renrelia.music.view.activity.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Store;

/** The home tab's image from the server, its detail page, and a pull that refreshes it. */
public class HomeFragmentTest extends AppRunner {

    @Test
    public void homeImageOpensItsDetailPageAndPullRefreshesIt() {
        MainActivity main = startApp();
        ImageView home = main.findViewById(R.id.iv_home);
        // The image arrives asynchronously; a drawable on the view marks that it has loaded.
        assertTrue(idleUntil(() -> home.getDrawable() != null, 5000));
        assertEquals(SERVER.getBaseUrl() + "/files/home.png", GlobalConfig.getAppImage().getHomeImage().getImg());
        assertEquals(View.VISIBLE, home.getVisibility());

        findText(main, "查看详情").performClick();
        // The shadow only records the started intent, so the detail screen is built from it here.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotNull(findText(detail, "如何用伴奏高效练习"));
        // The detail page loads its body from a server URL carrying the article id, not from HTML
        // data.
        assertEquals(SERVER.getBaseUrl() + "/musicManage/mobile/interface/page/getArtInfoDetail?id=3002",
                shadowOf(find(detail.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        // The server gets a new image without a detail page; a pull on the image fetches it.
        Store store = SERVER.getStore();
        Store.HomeImage seed = store.homeImage;
        Store.HomeImage changed = new Store.HomeImage();
        changed.img = SERVER.getBaseUrl() + "/files/banner.png";
        // With detailButton "0" the refreshed tab must hide its detail text.
        changed.detailButton = "0";
        synchronized (store) {
            store.homeImage = changed;
        }
        try {
            pullDown(main.findViewById(R.id.srl_refresh));
            // The wait ends when GlobalConfig holds the new URL, which shows the pull fetched the
            // changed image from the server.
            assertTrue(idleUntil(() -> changed.img.equals(GlobalConfig.getAppImage().getHomeImage().getImg()), 5000));
            assertEquals(View.GONE, main.findViewById(R.id.tv_home_detail).getVisibility());
        } finally {
            synchronized (store) {
                store.homeImage = seed;
            }
        }
    }
}
