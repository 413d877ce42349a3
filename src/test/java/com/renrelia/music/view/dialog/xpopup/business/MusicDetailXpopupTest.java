/*
 * Opens the home search panel, waits until its latest list shows one row for each music in the
 * server's Store, and uses the second row to check two popups. The details popup is checked
 * through the texts of its field list and the HTML its web view loaded. The cover opens a large
 * image viewer. tap clicks and lets the main looper run, so each popup is in the window by the
 * time it is searched for by its type.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.view.activity.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** A music's details popup and its cover image, from a row of the search panel. */
public class MusicDetailXpopupTest extends AppRunner {

    @Test
    public void detailsShowTheMusicsFieldsAndTheCoverOpensLarge() {
        MainActivity main = startApp();
        tap(main.findViewById(R.id.rl_search_input));
        HomeSearchXpopup panel = find(main.getWindow().getDecorView(), HomeSearchXpopup.class);
        RecyclerView latest = panel.findViewById(R.id.rcv_latest);
        // Rows come from a request, so the wait ends only once every music in the Store has a row.
        assertTrue(idleUntil(() -> latest.getChildCount() == SERVER.getStore().musics.size(), 5000));
        // Latest musics come newest first, so index 1 holds the second newest, which must be 欢乐颂.
        View row = latest.getChildAt(1);
        assertEquals("欢乐颂", texts(row).get(0));

        tap(row.findViewById(R.id.tv_detail_staff));
        MusicDetailXpopup details = find(main.getWindow().getDecorView(), MusicDetailXpopup.class);
        List<String> fields = texts(details.findViewById(R.id.rcv_recycle_view));
        // The list alternates labels and values, so 32 texts make 16 pairs; Duration is the 13th
        // pair, at indexes 24 and 25.
        assertEquals(32, fields.size());
        assertEquals(Arrays.asList("Title", "欢乐颂", "Composer", "贝多芬", "Lyricist", "席勒"), fields.subList(0, 6));
        assertTrue(fields.contains("古典"));
        assertEquals(Arrays.asList("Duration", "01:30"), fields.subList(24, 26));
        // The description is given to the web view as HTML data, which its shadow records.
        String html = shadowOf(find(details, WebView.class)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("第九交响曲终乐章主题"));
        tap(findText(main, "关闭"));
        // Closing does not detach the popup at once, so the test waits for it to leave the window
        // before tapping the row again.
        assertTrue(idleUntil(() -> !details.isAttachedToWindow(), 2000));

        tap(row.findViewById(R.id.riv_cover));
        ImageViewerPopupView viewer = find(main.getWindow().getDecorView(), ImageViewerPopupView.class);
        ImageView large = find(find(viewer, ViewPager.class), ImageView.class);
        // The large image loads asynchronously; a BitmapDrawable in the viewer's page marks that
        // it has arrived.
        assertTrue(idleUntil(() -> large.getDrawable() instanceof BitmapDrawable, 5000));
    }

    /** A tap, then the main looper runs as it does between a user's taps. */
    private static void tap(View view) {
        view.performClick();
        idleUntil(() -> true, 0);
    }
}
