/*
 * Drives the anthology screen as a user reaches it: the search box opens a panel, the test waits
 * for the panel's latest musics, and tapping the first row starts AnthologyActivity, which each
 * test builds from the captured intent. One test checks the header and the rows against the
 * server's data. The other removes the anthology from the server's store after the panel has
 * listed it, then opens it from the stale row. The removed entry is put back at its old index in a
 * finally block, so later tests see the same store.
 */
package com.renrelia.music.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.view.dialog.xpopup.business.HomeSearchXpopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;

/** An anthology opened from the search panel, its musics, and a server refusal. */
public class AnthologyActivityTest extends AppRunner {

    @Test
    public void anthologyListsItsMusicsWhichOpenTheirPlayers() {
        MainActivity main = startApp();
        AnthologyActivity anthology = openAnthology(main, latestMusics(main));
        RecyclerView list = anthology.findViewById(R.id.rcv_recycle_view);
        // The rows arrive from the server, so the test waits up to 5000 ms for all three to be
        // laid out.
        assertTrue(idleUntil(() -> list.getChildCount() == 3, 5000));
        assertEquals("钢琴入门曲集", ((TextView) anthology.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("编辑部", ((TextView) anthology.findViewById(R.id.tv_editor)).getText().toString());
        assertEquals("(3)", ((TextView) anthology.findViewById(R.id.tv_count)).getText().toString());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The first text found in each row is taken as that music's name.
            names.add(texts(list.getChildAt(i)).get(0));
        }
        assertEquals(Arrays.asList("欢乐颂", "小星星", "欢乐颂（伴奏）"), names);

        // Tapping the third row starts the player screen, and the shadow gives the started intent
        // back without launching it.
        list.getChildAt(2).performClick();
        assertEquals(MusicAudioActivity.class.getName(), shadowOf(anthology).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anthologyTheServerNoLongerHasShowsItsMessage() {
        MainActivity main = startApp();
        RecyclerView latest = latestMusics(main);
        Store store = SERVER.getStore();
        Store.Music removed;
        int at;
        // The anthology is withdrawn on the server after the panel listed it.
        synchronized (store) {
            removed = store.musics.stream().filter(m -> "1005".equals(m.id)).findFirst().get();
            // The index is kept so the entry can go back at the same position, which keeps the
            // latest list's order for other tests.
            at = store.musics.indexOf(removed);
            store.musics.remove(removed);
        }
        try {
            AnthologyActivity anthology = openAnthology(main, latest);
            // The screen still opens from the old row: the server's refusal shows as a toast, the
            // list stays empty, and the anthology's name is still on screen.
            assertTrue(idleUntil(() -> "曲集不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertEquals(0, ((RecyclerView) anthology.findViewById(R.id.rcv_recycle_view)).getAdapter().getItemCount());
            assertNotNull(findText(anthology, "钢琴入门曲集"));
        } finally {
            synchronized (store) {
                // Restored under the same lock, whether or not the assertions above passed.
                store.musics.add(at, removed);
            }
        }
    }

    /** Opens the search panel and waits for its latest musics. */
    private static RecyclerView latestMusics(MainActivity main) {
        main.findViewById(R.id.rl_search_input).performClick();
        HomeSearchXpopup panel = find(main.getWindow().getDecorView(), HomeSearchXpopup.class);
        RecyclerView latest = panel.findViewById(R.id.rcv_latest);
        // The panel is expected to list every music in the store, so the count to wait for is the
        // store's size, and it is read afresh on each check.
        assertTrue(idleUntil(() -> latest.getChildCount() == SERVER.getStore().musics.size(), 5000));
        return latest;
    }

    /** Taps the first latest music, the anthology, and opens the screen it starts. */
    private static AnthologyActivity openAnthology(MainActivity main, RecyclerView latest) {
        // Row 0 is the anthology because of the store's order, and openAnthology relies on that.
        latest.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AnthologyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AnthologyActivity.class, next).setup().get();
    }
}
