/*
 * Robolectric tests for the requirement tab, all sharing the in-process SERVER and its Store with
 * the app under test. Helpers sign a user up by calling the server's API directly (SMS code, then
 * phone login) and hand the parsed User to GlobalConfig.onLogin, as the login panel would. The
 * tests then drive the tab's views, check what reached the Store, and build each follow-up screen
 * from the Intent that Robolectric recorded. @Before clears dialog and user state left by earlier
 * tests, and @After logs out.
 */
package com.renrelia.music.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.library.view.helper.ActivityManager;
import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.response.user.User;
import com.renrelia.music.network.gson.IGson;
import com.renrelia.music.view.activity.LaunchActivity;
import com.renrelia.music.view.activity.MainActivity;
import com.renrelia.music.view.activity.RequirementAlertActivity;
import com.renrelia.music.view.activity.RequirementRepliesActivity;
import com.renrelia.music.view.activity.RequirementsActivity;
import com.renrelia.music.view.adapter.viewholder.RequirementViewHolder;
import com.renrelia.music.view.custom.Toolbar;
import com.renrelia.music.view.custom.badge.SuperBadgeHelper;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Store;

/**
 * Jobs 25 and 27: posting a requirement from the "需求" tab, the checks that refuse an incomplete
 * one, and a user's own requirements with the platform's replies and their unread badges.
 */
public class RequirementFragmentTest extends AppRunner {

    /**
     * Starts as a new process would. Screens of earlier tests in this JVM are never destroyed, so
     * what they left stays in the app's static fields: a load chain still running, whose dialog
     * then holds AlertDialog's one-at-a-time guard, and the user GlobalConfig caches. The chain is
     * let end and its dialog closed.
     */
    @Before
    public void startAfterEarlierTests() {
        // Waits only when the last screen is a LaunchActivity that is still running. The result of
        // idleUntil is ignored, so if no dialog shows within 20 s, the setup goes on anyway.
        Activity last = ActivityManager.getInstance().currentActivity();
        if (last instanceof LaunchActivity && !last.isFinishing()) {
            idleUntil(AlertDialog::isShow, 20000);
        }
        // Runs whether or not a dialog appeared, so a leftover dialog cannot hold the guard into
        // this test.
        AlertDialog.dismiss();
        GlobalConfig.removeUser();
    }

    @After
    public void logOut() {
        // Each test logs in at some point; this check leaves a guest alone if a test fails before
        // that.
        if (!GlobalConfig.isGuest()) {
            GlobalConfig.onLogout();
        }
    }

    /**
     * Logs in with a fresh phone number, fills the form, adds one gallery picture, and submits. It
     * then checks the posted record on the server, how the form resets, and both ways of closing
     * the notice screen.
     */
    @Test
    public void newUserPostsRequirementWithPictureAndReadsTheNotice() throws Exception {
        MainActivity main = startApp();
        String phone = newPhone();
        logIn(phone);
        tapTab(main, "需求");
        ((EditText) show(main, R.id.et_phone)).setText(phone);
        ((EditText) show(main, R.id.et_nickname)).setText("小王");
        ((EditText) show(main, R.id.et_content)).setText("求一份卡农的钢琴谱");

        // The add button opens the photo sheet; the gallery answers with one picture.
        ViewGroup images = (ViewGroup) show(main, R.id.itp_images);
        // The first cell of the image grid is the add button. Its icon is clicked directly, and
        // the idle that follows lets the photo sheet open.
        images.getChildAt(0).findViewById(R.id.iv_icon).performClick();
        // The condition is never true, so this just runs the main looper for 100 ms.
        idleUntil(() -> false, 100);
        tap(findText(main, "从相册选取"));
        // Robolectric does not launch the gallery. It only records the request, which is taken
        // here and answered by hand.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Feeds back a file Uri for a freshly written PNG, as a gallery app would.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(main))));
        // Two children means the picked image plus the add cell.
        assertTrue(idleUntil(() -> images.getChildCount() == 2, 10000));

        // This is the live Store list, so it grows as the server accepts the post.
        List<Store.Requirement> requirements = SERVER.getStore().requirements;
        int before = requirements.size();
        show(main, R.id.tv_submit).performClick();
        assertTrue(idleUntil(() -> requirements.size() > before, 10000));
        // Gives the app time to handle the server's answer before the form is checked.
        idleUntil(() -> false, 200);

        // Takes the newest entry, assuming no other post landed in between.
        Store.Requirement posted = requirements.get(requirements.size() - 1);
        assertEquals(GlobalConfig.getUserId(), posted.feedbackUserId);
        assertEquals("求一份卡农的钢琴谱", posted.content);
        assertEquals(phone, posted.phone);
        assertEquals("小王", posted.nickName);
        // The picture went up first; the requirement carries the URL the upload answered.
        assertTrue(posted.attachment, posted.attachment.startsWith(SERVER.getBaseUrl() + "/files/"));
        // The attachment URL must be served by the same server, proving the upload stored a file.
        assertEquals(200, ((HttpURLConnection) new URL(posted.attachment).openConnection()).getResponseCode());
        // The content and the picture are cleared, the contact stays.
        assertEquals("", ((EditText) show(main, R.id.et_content)).getText().toString());
        assertEquals(phone, ((EditText) show(main, R.id.et_phone)).getText().toString());
        // Only the add cell is left.
        assertEquals(1, images.getChildCount());

        // Pops the next recorded start; after the submit it must be the notice screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RequirementAlertActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not start the notice on its own, so it is built from the recorded
        // Intent.
        RequirementAlertActivity alert = Robolectric.buildActivity(RequirementAlertActivity.class, next).setup().get();
        assertNotNull(findText(alert, "温馨提示"));
        findText(alert, "我知道了").performClick();
        assertTrue(alert.isFinishing());
        // The toolbar's back icon closes the notice too.
        RequirementAlertActivity again = Robolectric.buildActivity(RequirementAlertActivity.class, next).setup().get();
        ((Toolbar) again.findViewById(R.id.toolbar)).getIvLeft().performClick();
        // A second instance from the same Intent checks the other way of closing the notice.
        assertTrue(again.isFinishing());
        // ButterKnife takes taps again only once the main looper has run after one.
        idleUntil(() -> false, 100);
    }

    /**
     * As a guest, submitting asks the user to log in. Once logged in, an empty phone and then
     * empty content are each refused with a toast. Nothing may reach the Store.
     */
    @Test
    public void incompleteRequirementIsRefused() throws Exception {
        MainActivity main = startApp();
        List<Store.Requirement> requirements = SERVER.getStore().requirements;
        int before = requirements.size();

        // A guest is asked to log in first.
        tapTab(main, "需求");
        ((EditText) show(main, R.id.et_phone)).setText("13800000000");
        ((EditText) show(main, R.id.et_content)).setText("求一份茉莉花的合唱谱");
        // The phone and content are filled, so the refusal can only come from being a guest.
        show(main, R.id.tv_submit).performClick();
        assertNotNull(findText(main, "您还未登录，立即登录？"));
        // Cancelling declines the login prompt, so no login screen is started.
        findText(main, "取消").performClick();
        idleUntil(() -> false, 200);

        logIn(newPhone());
        ((EditText) show(main, R.id.et_phone)).setText("");
        show(main, R.id.tv_submit).performClick();
        // The content still holds text from the guest attempt, so only the phone is missing.
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());

        ((EditText) show(main, R.id.et_phone)).setText("13800000000");
        ((EditText) show(main, R.id.et_content)).setText("");
        show(main, R.id.tv_submit).performClick();
        assertEquals("请输入需求内容", ShadowToast.getTextOfLatestToast());

        // The wait gives any stray request time to land before the Store is counted.
        idleUntil(() -> false, 300);
        assertEquals(before, requirements.size());
        // Null means nothing was started, neither the notice nor a login screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * A requirement with one unread reply is placed in the Store before the user logs in. The
     * first load then shows it on both badges and in the user's list, and opening its replies
     * clears every count.
     */
    @Test
    public void repliesAreCountedListedAndMarkedRead() throws Exception {
        MainActivity main = startApp();
        // A user whose requirement the platform has answered once, not read yet, logs in.
        String phone = newPhone();
        // Signs up on the server only; the app stays logged out until the onLogin call below.
        User user = signUp(phone);
        Store.Requirement requirement = new Store.Requirement();
        Store.Reply reply = new Store.Reply();
        reply.reply = "已上架，请在首页搜索";
        reply.createTime = "2024-05-02 09:00:00";
        // Deriving the id from the fresh phone number keeps it apart from other runs' rows.
        requirement.id = "r" + phone;
        requirement.content = "求一份梁祝的小提琴谱";
        requirement.createTime = "2024-05-01 20:00:00";
        requirement.phone = phone;
        requirement.feedbackUserId = user.getId();
        requirement.replyContent = reply.reply;
        requirement.notReadNum = "1";
        requirement.replies.add(reply);
        // Adds under the Store's lock, which the server also takes.
        synchronized (SERVER.getStore()) {
            SERVER.getStore().requirements.add(requirement);
        }

        GlobalConfig.onLogin(user);
        tapTab(main, "需求");
        // Badge helpers are keyed by class name: one for the tab and one for the "my requirements"
        // entry.
        SuperBadgeHelper tabBadge = SuperBadgeHelper.getSBHelper(RequirementFragment.class.getName());
        SuperBadgeHelper mineBadge = SuperBadgeHelper.getSBHelper(RequirementsActivity.class.getName());
        assertTrue(idleUntil(() -> mineBadge.getBadge().getBadgeCount() == 1, 5000));
        assertEquals(1, tabBadge.getBadge().getBadgeCount());

        show(main, R.id.rl_my_requirements).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        RequirementsActivity mine = Robolectric.buildActivity(RequirementsActivity.class, next).setup().get();
        RecyclerView rows = mine.findViewById(R.id.rcv_recycle_view);
        assertTrue(idleUntil(() -> rows.getAdapter().getItemCount() == 1, 5000));
        // Lets the rows lay out so the holder at position 0 exists.
        idleUntil(() -> false, 100);
        RequirementViewHolder row = (RequirementViewHolder) rows.findViewHolderForAdapterPosition(0);
        assertEquals("求一份梁祝的小提琴谱", row.tvContentValue.getText().toString());
        assertEquals(1, row.badge.getBadgeCount());

        tap(row.tvContentValue);
        next = shadowOf(mine).getNextStartedActivity();
        RequirementRepliesActivity replies = Robolectric.buildActivity(RequirementRepliesActivity.class, next).setup().get();
        // Opening the replies marks them read on the server and takes them off every badge.
        assertTrue(idleUntil(() -> "0".equals(requirement.notReadNum), 5000));
        assertTrue(idleUntil(() -> mineBadge.getBadge().getBadgeCount() == 0, 5000));
        assertEquals(0, tabBadge.getBadge().getBadgeCount());
        idleUntil(() -> false, 100);
        // The row is looked up again because it has been rebound since the count dropped.
        assertEquals(0, ((RequirementViewHolder) rows.findViewHolderForAdapterPosition(0)).badge.getBadgeCount());
        List<String> texts = visibleTexts(replies);
        assertTrue(texts.toString(), texts.contains("平台回复") && texts.contains("已上架，请在首页搜索"));
        assertTrue(texts.toString(), texts.contains("我的留言") && texts.contains("求一份梁祝的小提琴谱"));
    }

    /** A new user signs up on the server by SMS, and the app takes the answer as its login panel does. */
    private static void logIn(String phone) throws Exception {
        // The 200 ms idle lets the app react to the login before the next step.
        GlobalConfig.onLogin(signUp(phone));
        idleUntil(() -> false, 200);
    }

    private static User signUp(String phone) throws Exception {
        // The server keeps the code it issues in smsCodes, and it is read back below instead of
        // from an SMS.
        post("/user/getSmsCode", "{\"mobile\":\"" + phone + "\"}");
        String answer = post("/user/phoneLogin", "{\"mobile\":\"" + phone + "\",\"captcha\":\""
                + SERVER.getStore().smsCodes.get(phone) + "\"}");
        // Only the "result" object of the answer is parsed into a User.
        return IGson.getInstance().toModel(JsonParser.parseString(answer).getAsJsonObject().get("result").toString(), User.class);
    }

    private static String newPhone() {
        // floorMod keeps the value non-negative, and %08d pads it to eight digits. For example,
        // nanoTime 123456789012 gives 56789012, so the number is "13956789012".
        return "139" + String.format("%08d", Math.floorMod(System.nanoTime(), 100000000L));
    }

    /** Taps a bottom tab and lets the pager scroll to its page, drawing frames as the screen does. */
    private static void tapTab(Activity activity, String text) {
        View tab = activity.findViewById(R.id.tab);
        // The first touchable item that contains the text wins.
        for (View item : tab.getTouchables()) {
            ArrayList<View> out = new ArrayList<>();
            item.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
            if (!out.isEmpty()) {
                item.performClick();
                View decor = activity.getWindow().getDecorView();
                // The decor must already be laid out, because createBitmap rejects a width or
                // height of zero.
                Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
                // 40 frames of 16 ms, about 640 ms, give the pager's scroll time to finish.
                for (int i = 0; i < 40; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                    decor.draw(canvas);
                }
                return;
            }
        }
        // Reached only when no touchable item holds the text.
        throw new AssertionError("no tab " + text);
    }

    /** Taps the view, or the nearest parent that takes taps. */
    private static void tap(View view) {
        // Climbs from a label to the view that carries the listener, such as a row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static File picture(Activity activity) throws Exception {
        // Uses the same file name each time, so each call overwrites the previous picture.
        File file = new File(activity.getCacheDir(), "score.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank 60×40 image. PNG is lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A call to the server's API as another client makes it. */
    private static String post(String path, String json) throws Exception {
        // All API paths share this prefix after the base URL.
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER.getBaseUrl() + "/musicManage/mobile/interface" + path).openConnection();
        // Enabling output turns the request into a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for error statuses, so a refused call fails the test here.
        try (InputStream in = connection.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
