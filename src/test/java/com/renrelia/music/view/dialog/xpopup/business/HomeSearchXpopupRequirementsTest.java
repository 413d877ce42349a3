package com.renrelia.music.view.dialog.xpopup.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.library.view.helper.ActivityManager;
import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.view.activity.LaunchActivity;
import com.renrelia.music.view.activity.MainActivity;
import com.renrelia.music.view.activity.RequirementsAllActivity;
import com.renrelia.music.view.adapter.viewholder.RequirementAllViewHolder;
import com.renrelia.music.view.adapter.viewholder.RequirementSimpleViewHolder;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/** The latest requirements in the home search panel, and everyone's requirements, paged. */
public class HomeSearchXpopupRequirementsTest extends AppRunner {

    /**
     * Starts as a new process would. Screens of earlier tests in this JVM are never destroyed, so
     * what they left stays in the app's static fields: a load chain still running, whose dialog
     * then holds AlertDialog's one-at-a-time guard, and the user GlobalConfig caches. The chain is
     * let end and its dialog closed.
     */
    @Before
    public void startAfterEarlierTests() {
        Activity last = ActivityManager.getInstance().currentActivity();
        if (last instanceof LaunchActivity && !last.isFinishing()) {
            idleUntil(AlertDialog::isShow, 20000);
        }
        AlertDialog.dismiss();
        GlobalConfig.removeUser();
    }

    @Test
    public void panelShowsLatestTwoAndAllRequirementsPageNewestFirst() {
        // One more than the list's first page of 100 can hold with the seed's.
        List<Store.Requirement> added = new ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            Store.Requirement requirement = new Store.Requirement();
            requirement.id = "paged" + i;
            requirement.content = "需求" + i;
            requirement.createTime = "2024-06-01 10:00:00";
            requirement.nickName = "用户" + i;
            requirement.feedbackUserId = "10001";
            added.add(requirement);
        }
        Store store = SERVER.getStore();
        synchronized (store) {
            store.requirements.addAll(added);
        }
        try {
            MainActivity main = startApp();
            show(main, R.id.rl_search_input).performClick();
            RecyclerView latest = (RecyclerView) show(main, R.id.rcv_requirements);
            assertTrue(idleUntil(() -> latest.getAdapter().getItemCount() == 2, 5000));
            idleUntil(() -> false, 100);
            assertEquals("需求100", ((RequirementSimpleViewHolder) latest.findViewHolderForAdapterPosition(0)).tvTitle.getText().toString());
            assertEquals("需求99", ((RequirementSimpleViewHolder) latest.findViewHolderForAdapterPosition(1)).tvTitle.getText().toString());

            show(main, R.id.rl_requirements).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            RequirementsAllActivity all = Robolectric.buildActivity(RequirementsAllActivity.class, next).setup().get();
            RecyclerView rows = all.findViewById(R.id.rcv_recycle_view);
            assertTrue(idleUntil(() -> rows.getAdapter().getItemCount() == 100, 5000));
            idleUntil(() -> false, 100);
            assertEquals("需求100", ((RequirementAllViewHolder) rows.findViewHolderForAdapterPosition(0)).tvContent.getText().toString());

            // Scrolling to the end loads the next page, which ends with the oldest requirement.
            rows.scrollToPosition(99);
            int total = store.requirements.size();
            assertTrue(idleUntil(() -> rows.getAdapter().getItemCount() == total, 5000));
            rows.scrollToPosition(total - 1);
            idleUntil(() -> false, 100);
            assertEquals(store.requirements.get(0).content,
                    ((RequirementAllViewHolder) rows.findViewHolderForAdapterPosition(total - 1)).tvContent.getText().toString());

            // "我要提需求" closes the list and the panel and brings up the 需求 tab.
            show(all, R.id.riv_to_requirement).performClick();
            idleUntil(() -> false, 300);
            assertTrue(all.isFinishing());
            assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_viewPager)).getCurrentItem());
            assertEquals(null, findText(main, "搜索历史"));
        } finally {
            synchronized (store) {
                store.requirements.removeAll(added);
            }
        }
    }
}
