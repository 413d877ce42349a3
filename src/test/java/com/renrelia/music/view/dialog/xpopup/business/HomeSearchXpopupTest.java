package com.renrelia.music.view.dialog.xpopup.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.view.activity.MainActivity;
import com.renrelia.music.view.custom.SearchToolbar;

import org.junit.Test;

import java.util.Collections;

/**
 * The search panel of the home tab, with the server's notice, recommended news and latest
 * musics, and the search history it keeps. Its latest requirements: HomeSearchXpopupRequirementsTest.
 */
public class HomeSearchXpopupTest extends AppRunner {

    @Test
    public void panelShowsTheServersFeedsAndKeepsSearchHistory() {
        MainActivity main = startApp();
        tap(main.findViewById(R.id.rl_search_input));
        HomeSearchXpopup panel = find(main.getWindow().getDecorView(), HomeSearchXpopup.class);
        RecyclerView news = panel.findViewById(R.id.rcv_art_news);
        RecyclerView latest = panel.findViewById(R.id.rcv_latest);
        TextView tip = panel.findViewById(R.id.tv_tip);
        // The notice, the news and the latest musics are three requests, answered in any order.
        assertTrue(idleUntil(() -> news.getAdapter().getItemCount() == 2 && latest.getChildCount() == SERVER.getStore().musics.size() && tip.length() > 0, 5000));
        assertEquals("曲库每周更新，欢迎提交您需要的曲目。", tip.getText().toString());
        // Latest musics come newest first: the anthology was added last.
        assertEquals("钢琴入门曲集", texts(latest.getChildAt(0)).get(0));
        assertEquals("欢乐颂（合唱伴奏）", texts(latest.getChildAt(4)).get(0));

        SearchToolbar toolbar = find(panel, SearchToolbar.class);
        toolbar.getEtCenter().setText("小星星");
        tap(toolbar.getTvRight());
        assertEquals(Collections.singletonList("小星星"), GlobalConfig.getSearchHistories());
        tap(toolbar.getIvLeft());
        assertEquals(View.GONE, panel.findViewById(R.id.rl_staffs).getVisibility());
        assertEquals("", toolbar.getEtCenter().getText().toString());

        // A tag searches its keyword again.
        ViewGroup tags = panel.findViewById(R.id.tfl_histories);
        assertEquals(Collections.singletonList("小星星"), texts(tags));
        tap(tags.getChildAt(0));
        assertEquals("小星星", toolbar.getEtCenter().getText().toString());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.rl_staffs).getVisibility());
        tap(toolbar.getIvLeft());

        tap(panel.findViewById(R.id.tv_history_clear));
        assertNotNull(findText(main, "确定要清空搜索历史吗?"));
        tap(findText(main, "确定"));
        assertTrue(GlobalConfig.getSearchHistories().isEmpty());
        assertNotNull(findText(main, "暂无搜索历史"));
    }

    /** A tap, then the main looper runs as it does between a user's taps. */
    private static void tap(View view) {
        view.performClick();
        idleUntil(() -> true, 0);
    }
}
