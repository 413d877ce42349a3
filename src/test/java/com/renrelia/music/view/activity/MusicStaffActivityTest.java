package com.renrelia.music.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.library.verovio.VerovioJNI;
import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.application.IBox;
import com.renrelia.music.model.local.MusicEvent;
import com.renrelia.music.staff.Metronome;
import com.renrelia.music.staff.MidiPlayer;
import com.renrelia.music.staff.MidiTrackMute;
import com.renrelia.music.staff.VerovioConfig;
import com.warkiz.widget.IndicatorSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import server.Store;

/**
 * Jobs 6 and 10 to 15 from the staff screen: the score downloaded, rendered up to the hidden page
 * template, its MIDI played and controlled, collected, shared, printed and exported, regenerated;
 * the purchase, login and chip checks in front of them. Where the page would act, the test plays
 * its part (the page is the hidden resource); every other step is the app's own.
 */
public class MusicStaffActivityTest extends AppRunner {

    /**
     * One JVM runs the tests one after another, and the app keeps its player, popups and user in
     * static fields; Robolectric never destroys the activities a test leaves. So around each test
     * the app is closed as leaving it does: its screens destroyed, the user forgotten, the player
     * gone with its process.
     */
    @Before
    @After
    public void closeApp() {
        closeTheApp();
    }

    @Test
    public void staffIsDownloadedRenderedAndRegeneratedUpToTheHiddenTemplate() throws Exception {
        MainActivity main = startApp();

        MusicStaffActivity staff = openStaff(main, "欢乐颂");
        File folder = new File(FolderManager.getMusicStaffFolder(), "1001");
        File score = new File(folder, "欢乐颂.xml");
        // The score is downloaded and checked against the server's MD5. With the database open
        // (x86-64) the renderer writes the MIDI beside it, and the hidden page template ends the
        // load with code 4; where the database cannot open (Arm64) the load ends before the
        // renderer, through the presenter's errorInRun. Either way in the screen's own error path.
        renderFailed();
        assertEquals(SERVER.getStore().musics.get(0).musicXmlMd5, md5(score));
        if (IBox.isClosed()) {
            assertEquals("乐谱加载失败 code = null", ShadowToast.getTextOfLatestToast());
        } else {
            assertEquals("乐谱加载失败 code = 4", ShadowToast.getTextOfLatestToast());
            assertTrue(new File(folder, "欢乐颂.mid").length() > 0);
        }
        assertNotNull(findText(staff, "乐谱加载失败"));
        assertTrue(staff.findViewById(R.id.mcb_bottom_bar).isEnabled());
        // The PDF of the score, shown over the staff, still loads.
        assertTrue(runUntil(() -> findText(staff, "1/6") != null, 10000));

        // Regenerate: a long press on the row, confirmed, opens the screen with a forced
        // render; the cached score no longer matches its MD5, so it is downloaded again first.
        staff.finish();
        try (FileOutputStream out = new FileOutputStream(score)) {
            out.write("<score-partwise/>".getBytes("UTF-8"));
        }
        ShadowToast.reset();
        main.findViewById(R.id.rl_search_input).performClick();
        RecyclerView latest = main.getWindow().getDecorView().findViewById(R.id.rcv_latest);
        assertTrue(runUntil(() -> rowIn(latest, "欢乐颂") != null, 10000));
        rowIn(latest, "欢乐颂").performLongClick();
        assertNotNull(findText(main, "您确定要重新生成乐谱吗？"));
        tap(findText(main, "确定"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicStaffActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(EventBus.getDefault().getStickyEvent(MusicEvent.class).isForce());
        Robolectric.buildActivity(MusicStaffActivity.class, next).setup();
        renderFailed();
        assertEquals(SERVER.getStore().musics.get(0).musicXmlMd5, md5(score));
    }

    @Test
    public void midiTheRendererWroteIsPlayedUntilThePurchaseTick() {
        MainActivity main = startApp();
        MusicStaffActivity staff = openStaff(main, "欢乐颂");
        renderFailed();

        // The test does what follows a successful render and plays the hidden page's part: the
        // renderer's MIDI goes to the player, the page loads and reports the first tick the
        // unbought music locks.
        pageLoaded(staff, new File(new File(FolderManager.getMusicStaffFolder(), "1001"), "欢乐颂.xml"));
        page(staff, "action=purchase&fromTick=480");
        MidiPlayer player = MidiPlayer.getInstance();
        assertEquals(2, player.getBodyTrackSize());

        topBar(staff, R.id.iv_start_pause).performClick();
        assertTrue(player.isRunning());
        assertTrue(runUntil(() -> lastScript(staff).startsWith("javascript:seekCursorToTick("), 5000));
        // Playback stops where the unbought part begins, and the purchase popup shows.
        assertTrue(runUntil(() -> findText(staff, "免费试奏已结束，购买后可播放完整乐谱") != null, 10000));
        assertFalse(player.isRunning());
        long cursor = Long.parseLong(lastScript(staff).replaceAll("\\D", ""));
        assertTrue(cursor > 0 && cursor < 480);
        // The page's seek past the limit is refused.
        page(staff, "action=seek&toTick=960");
        assertEquals("购买歌曲后可跳转至该处", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void controlsSetTempoInstrumentVolumeHandsCountInMetronomeAndLoop() {
        MainActivity main = startApp();
        // The launch chain stops before the sound fonts load; the user restarts the synthesizer.
        SynthesizerActivity synth = SynthesizerActivityTest.openSynthesizer(main);
        tap(synth.findViewById(R.id.itv_synth_restart));
        assertTrue(runUntil(() -> "midi合成器重启成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        MusicStaffActivity staff = openStaff(main, "欢乐颂");
        renderFailed();
        pageLoaded(staff, new File(new File(FolderManager.getMusicStaffFolder(), "1001"), "欢乐颂.xml"));
        MidiPlayer player = MidiPlayer.getInstance();
        View decor = staff.getWindow().getDecorView();

        tap(topBar(staff, R.id.iv_temp_factor));
        ((IndicatorSeekBar) decor.findViewById(R.id.sb_tempo_factor)).setProgress(15);
        assertEquals(1.5f, player.getTempoFactor(), 0.001f);

        // Two staves: the accompaniment's instruments, found in the loaded sound font.
        tap(topBar(staff, R.id.iv_melody));
        assertNotNull(findText(staff, "伴奏乐器"));
        clickRow(staff, "竖琴");
        assertEquals(46, player.getChannelProgram(0));
        assertEquals(46, player.getChannelProgram(1));

        tap(topBar(staff, R.id.iv_volume));
        IndicatorSeekBar melody = rowOf(staff, "主旋律").findViewById(R.id.sb_volume);
        melody.setProgress(50);
        assertEquals(64, player.getVolume(0));

        // Right hand only: the left-hand staff is hidden on the page and its track muted.
        tap(topBar(staff, R.id.iv_hand));
        assertEquals("javascript:hideTracks([1])", lastScript(staff));
        assertArrayEquals(new int[]{2}, MidiTrackMute.getInstance().getMuteTracks());

        tap(topBar(staff, R.id.iv_prepare_beat));
        assertEquals(-480, player.getStartTick());
        tap(topBar(staff, R.id.iv_metronome));
        assertTrue(Metronome.getInstance().isOn());

        // The page marks a loop; playback stays inside it.
        page(staff, "action=loopA&tick=120");
        page(staff, "action=loopB&tick=360");
        assertTrue(player.isLoop());
        tap(topBar(staff, R.id.iv_start_pause));
        long[] seen = {Long.MAX_VALUE, Long.MIN_VALUE, 0};
        runUntil(() -> {
            String script = lastScript(staff);
            if (script.startsWith("javascript:seekCursorToTick(")) {
                long tick = Long.parseLong(script.replaceAll("\\D", ""));
                if (tick < seen[1]) {
                    seen[2]++;
                }
                seen[0] = Math.min(seen[0], tick);
                seen[1] = Math.max(seen[1], tick);
            }
            return seen[2] > 0;
        }, 15000);
        assertTrue(player.isRunning());
        assertTrue(seen[0] >= 120 && seen[1] < 360 && seen[2] > 0);
    }

    @Test
    public void aBoughtScorePlaysOnAndIsSharedPrintedAndExported() throws Exception {
        MainActivity main = startApp();
        paid("10001", "1001");
        tap(findText(main, "我的"));
        tap(main.findViewById(R.id.tv_login));
        logIn(main);
        tap(findText(main, "首页"));
        MusicStaffActivity staff = openStaff(main, "欢乐颂");
        renderFailed();
        File folder = new File(FolderManager.getMusicStaffFolder(), "1001");
        pageLoaded(staff, new File(folder, "欢乐颂.xml"));

        // The page still reports where the free part ends; a bought score plays past it.
        page(staff, "action=purchase&fromTick=480");
        tap(topBar(staff, R.id.iv_start_pause));
        assertTrue(runUntil(() -> lastScript(staff).startsWith("javascript:seekCursorToTick(")
                && Long.parseLong(lastScript(staff).replaceAll("\\D", "")) > 600, 10000));
        assertTrue(MidiPlayer.getInstance().isRunning());
        assertNull(findText(staff, "免费试奏已结束，购买后可播放完整乐谱"));
        tap(topBar(staff, R.id.iv_start_pause));

        more(staff, R.id.itv_share);
        assertNotNull(findText(staff, "分享到"));
        clickRow(staff, "微信好友");
        runUntil(() -> false, 300);
        // The downloaded PDF is handed to the share service (WeChat is not installed here).
        assertNull(findText(staff, "分享到"));
        assertFalse("您还没有加载过该歌曲".equals(ShadowToast.getTextOfLatestToast()));

        // Printing goes to Android's print service, which this host does not have.
        more(staff, R.id.itv_print);
        assertNull(findText(staff, "打印"));

        more(staff, R.id.itv_render_pdf);
        tap(staff.getWindow().getDecorView().findViewById(R.id.tv_confirm));
        assertTrue(runUntil(() -> "导出成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        File[] documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).listFiles();
        assertEquals(1, documents.length);
        assertTrue(documents[0].getName().matches("欢乐颂_\\d{14}\\.pdf"));
        assertEquals(SERVER.getStore().musics.get(0).musicPdfMd5, md5(documents[0]));

        // Audio export runs on arm64-v8a devices only: the host reports that ABI.
        ShadowToast.reset();
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
        more(staff, R.id.itv_render_audio);
        tap(staff.getWindow().getDecorView().findViewById(R.id.tv_confirm));
        assertTrue(runUntil(() -> "导出成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        File[] music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
        assertEquals(1, music.length);
        assertTrue(music[0].getName().matches("欢乐颂_\\d{14}\\.mp3"));
        byte[] head = Arrays.copyOf(Files.readAllBytes(music[0].toPath()), 3);
        assertTrue(new String(head, "ISO-8859-1").equals("ID3") || ((head[0] & 0xff) == 0xff && (head[1] & 0xe0) == 0xe0));
    }

    @Test
    public void moreItemsAskForThePurchaseThenALoginAndExportAudioOnlyOnArm64() {
        MainActivity main = startApp();
        MusicStaffActivity staff = openStaff(main, "欢乐颂");
        renderFailed();
        pageLoaded(staff, new File(new File(FolderManager.getMusicStaffFolder(), "1001"), "欢乐颂.xml"));
        // Not bought: the purchase comes first, and buying needs a login.
        more(staff, R.id.itv_render_pdf);
        assertNotNull(findText(staff, "购买后使用全部功能"));
        tap(findText(staff, "购买"));
        assertNotNull(findText(staff, "您还未登录，立即登录？"));
        assertNull(shadowOf(staff).getNextStartedActivity());
        tap(findText(staff, "取消"));
        staff.finish();

        // A free score: the login comes next; then the device's chip decides the audio export.
        ShadowToast.reset();
        MusicStaffActivity free = openStaff(main, "小星星");
        renderFailed();
        pageLoaded(free, new File(new File(FolderManager.getMusicStaffFolder(), "1002"), "小星星.xml"));
        more(free, R.id.itv_render_audio);
        answerLoginPrompt(free);
        more(free, R.id.itv_render_audio);
        assertEquals("您的设备芯片暂不支持该功能", ShadowToast.getTextOfLatestToast());
        assertNull(findText(free, "导出音频"));
    }

    @Test
    public void collectingAsksAGuestToLogInThenCollectsAndUncollects() {
        MainActivity main = startApp();
        MusicStaffActivity staff = openStaff(main, "欢乐颂");
        assertTrue(runUntil(() -> findText(staff, "1/6") != null, 20000));
        View collect = staff.getWindow().getDecorView().findViewById(R.id.pcb_top_bar).findViewById(R.id.iv_collect);

        collect.performClick();
        answerLoginPrompt(staff);
        Store.User demo = SERVER.getStore().users.get(0);
        collect.performClick();
        assertTrue(runUntil(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(demo.collected.containsKey("1001"));
        collect.performClick();
        assertTrue(runUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(demo.collected.containsKey("1001"));
    }

    /** Test code alone sets an order paid, in the server's store. */
    static void paid(String userId, String musicId) {
        Store store = SERVER.getStore();
        synchronized (store) {
            Store.Order order = new Store.Order();
            order.id = "t" + musicId;
            order.orderNum = "T" + musicId;
            order.type = "1";
            order.status = "2";
            order.channel = "4";
            order.userId = userId;
            order.goodsId = musicId;
            order.orderTime = "2024-03-10 10:00:00";
            store.orders.add(order);
        }
    }

    /** Opens the staff screen's More sheet and taps one of its items. */
    static void more(MusicStaffActivity staff, int item) {
        tap(topBar(staff, R.id.iv_more));
        tap(staff.getWindow().getDecorView().findViewById(item));
    }

    /** Answers the app's login prompt: confirms it and logs in as the seed user. */
    static void answerLoginPrompt(Activity activity) {
        assertNotNull(findText(activity, "您还未登录，立即登录？"));
        tap(findText(activity, "确定"));
        logIn(activity);
    }

    /**
     * Logs in on the open login panel as the seed user does: turns to the password page, fills it
     * in, ticks the agreement and logs in.
     */
    static void logIn(Activity activity) {
        ViewPager pager = activity.getWindow().getDecorView().findViewById(R.id.vp_viewPager_login);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        tap(pages.getItem(0).getView().findViewById(R.id.tv_login_psw));
        assertEquals(1, pager.getCurrentItem());
        View page = pages.getItem(1).getView();
        ((EditText) page.findViewById(R.id.et_account)).setText("demo");
        ((EditText) page.findViewById(R.id.et_psw)).setText("123456");
        tap(page.findViewById(R.id.cb_check_box));
        tap(page.findViewById(R.id.rl_login));
        assertTrue(runUntil(() -> !GlobalConfig.isGuest(), 10000));
        runUntil(() -> false, 300);
    }

    static void tap(View view) {
        assertNotNull(view);
        assertTrue(view.isEnabled());
        view.performClick();
        runUntil(() -> false, 200);
    }

    /** Waits for the staff load to end in the screen's error path. */
    static void renderFailed() {
        assertTrue(runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("乐谱加载失败 code = "), 20000));
    }

    /**
     * What a successful render leaves and the screen then does: the renderer's MIDI beside the
     * score (rendered here as the presenter renders it, since where the database cannot open the
     * presenter stops before the renderer), loaded into the player; the page's load enables the
     * controls.
     */
    static void pageLoaded(MusicStaffActivity staff, File score) {
        VerovioJNI.render(FolderManager.getResourceFolder().getPath() + File.separator + "data", score.getPath(), VerovioConfig.option);
        File midi = new File(score.getParent(), score.getName().replaceAll("\\.[^.]*$", ".mid"));
        assertTrue(MidiPlayer.getInstance().loadMidiFile(midi.getPath()));
        android.webkit.WebView web = webView(staff);
        shadowOf(web).getWebViewClient().onPageFinished(web, "file://" + midi.getParent() + "/page.html");
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A call from the page to the screen, as the page makes them: a link with its own scheme. */
    static void page(MusicStaffActivity staff, String query) {
        android.webkit.WebView web = webView(staff);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://staff?" + query));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The last script the screen ran in its page. */
    static String lastScript(MusicStaffActivity staff) {
        return String.valueOf(shadowOf(webView(staff)).getLastLoadedUrl());
    }

    static android.webkit.WebView webView(MusicStaffActivity staff) {
        android.view.ViewGroup x5 = staff.findViewById(R.id.iwv_staff);
        for (int i = 0; i < x5.getChildCount(); i++) {
            if (x5.getChildAt(i) instanceof android.webkit.WebView) {
                return (android.webkit.WebView) x5.getChildAt(i);
            }
        }
        throw new AssertionError("no WebView in the staff view");
    }

    static View topBar(MusicStaffActivity staff, int id) {
        return staff.findViewById(R.id.mcb_top_bar).findViewById(id);
    }

    /** Opens the music from the search panel's newest list, as a user taps its row. */
    static MusicStaffActivity openStaff(MainActivity main, String name) {
        main.findViewById(R.id.rl_search_input).performClick();
        RecyclerView latest = main.getWindow().getDecorView().findViewById(R.id.rcv_latest);
        assertTrue(runUntil(() -> rowIn(latest, name) != null, 10000));
        rowIn(latest, name).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicStaffActivity.class.getName(), next.getComponent().getClassName());
        MusicStaffActivity staff = Robolectric.buildActivity(MusicStaffActivity.class, next).setup().get();
        allowStorage(staff);
        return staff;
    }

    /** The screen explains why it needs storage; the user agrees, then allows the system request. */
    static void allowStorage(Activity activity) {
        if (findText(activity, "权限申请") == null) {
            return;
        }
        findText(activity, "确定").performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // The system's permission screen was the last activity started.
        shadowOf(activity).getNextStartedActivity();
    }

    static void clickRow(Activity activity, String text) {
        rowOf(activity, text).performClick();
    }

    /** The row of this list that shows the text, or null. */
    static View rowIn(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list row showing this text. */
    static View rowOf(Activity activity, String text) {
        View view = findText(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static String md5(File file) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
