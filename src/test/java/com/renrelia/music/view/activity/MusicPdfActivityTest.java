/*
 * Opens the PDF-only score from the search panel's newest list and lets the screen download it
 * once storage is allowed. It checks the file against the server's MD5 and that the viewer reports
 * six blurred pages. Jumping to index 4 shows no purchase notice, while index 5 does. A paid order
 * is then written into the server's store and the login prompt raised by the collect button is
 * answered. After reloading, the screen shows every page unblurred and no notice. The helpers are
 * shared with MusicStaffActivityTest.
 */
package com.renrelia.music.view.activity;

import static com.renrelia.music.view.activity.MusicStaffActivityTest.allowStorage;
import static com.renrelia.music.view.activity.MusicStaffActivityTest.answerLoginPrompt;
import static com.renrelia.music.view.activity.MusicStaffActivityTest.md5;
import static com.renrelia.music.view.activity.MusicStaffActivityTest.paid;
import static com.renrelia.music.view.activity.MusicStaffActivityTest.rowIn;
import static com.renrelia.music.view.activity.MusicStaffActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.view.custom.pdfview.IPDFView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** A score offered as PDF only, its free pages, and the rest once it is bought. */
public class MusicPdfActivityTest extends AppRunner {

    /**
     * Running before and after the test keeps state left by other tests out of this one, and this
     * test's state out of theirs.
     */
    @Before
    @After
    public void closeApp() {
        closeTheApp();
    }

    @Test
    public void pdfIsDownloadedAndPagesPastTheFreeOnesAreCoveredUntilBought() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rl_search_input).performClick();
        RecyclerView latest = main.getWindow().getDecorView().findViewById(R.id.rcv_latest);
        // The list fills from a server response, so its row is polled for rather than expected at
        // once.
        assertTrue(runUntil(() -> rowIn(latest, "小步舞曲") != null, 10000));
        rowIn(latest, "小步舞曲").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicPdfActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records the intent without starting it; the activity is built from it here.
        MusicPdfActivity pdf = Robolectric.buildActivity(MusicPdfActivity.class, next).setup().get();
        // allowStorage returns at once if no permission explanation is shown.
        allowStorage(pdf);

        // The page indicator reaching 1/6 covers both the download and the first render of the
        // document.
        assertTrue(runUntil(() -> findText(pdf, "1/6") != null, 20000));
        // The folder is named by the music's id and the file by its title; musics.get(5) is the
        // store's entry for this score.
        File file = new File(new File(FolderManager.getMusicStaffFolder(), "1006"), "小步舞曲.pdf");
        assertEquals(SERVER.getStore().musics.get(5).musicPdfMd5, md5(file));
        IPDFView pages = pdf.findViewById(R.id.pdfView);
        assertEquals(6, pages.getPageCount());
        assertTrue(pages.isBlur());
        // Five pages are free: the fifth shows, the sixth is covered and offers the purchase.
        pages.jumpTo(4, false);
        assertTrue(runUntil(() -> findText(pdf, "5/6") != null, 5000));
        assertNull(findText(pdf, "免费试看已结束，购买后可查看完整乐谱"));
        pages.jumpTo(5, false);
        assertTrue(runUntil(() -> findText(pdf, "免费试看已结束，购买后可查看完整乐谱") != null, 5000));

        // Bought by test code; once the user logs in, the screen asks the server again and
        // shows every page.
        paid("10001", "1006");
        // Collecting needs a login, so this tap is what raises the prompt answered next.
        tap(pdf.findViewById(R.id.pcb_top_bar).findViewById(R.id.iv_collect));
        answerLoginPrompt(pdf);
        // The indicator returning to 1/6 with the blur off shows the document was loaded again
        // after the server confirmed the purchase.
        assertTrue(runUntil(() -> !pages.isBlur() && findText(pdf, "1/6") != null, 10000));
        assertNull(findText(pdf, "免费试看已结束，购买后可查看完整乐谱"));
        pages.jumpTo(5, false);
        assertTrue(runUntil(() -> findText(pdf, "6/6") != null, 5000));
        assertNull(findText(pdf, "免费试看已结束，购买后可查看完整乐谱"));
        assertFalse(pages.isBlur());
    }
}
