package com.renrelia.music.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonParser;
import com.library.view.helper.ActivityManager;
import com.mob.pushsdk.MobPushDelivery;
import com.renrelia.music.AppRunner;
import com.renrelia.music.model.response.user.User;
import com.renrelia.music.network.gson.IGson;
import com.renrelia.music.view.activity.LaunchActivity;
import com.renrelia.music.view.activity.MainActivity;
import com.renrelia.music.view.activity.MobPushNotifyOpenedActivity;
import com.renrelia.music.view.activity.MusicsExpiringSoonActivity;
import com.renrelia.music.view.activity.RequirementsActivity;
import com.renrelia.music.view.custom.badge.SuperBadgeHelper;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;
import com.renrelia.music.view.fragment.RequirementFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The push service (the MobPush stand-in's MobPushDelivery) delivers to the receiver the
 * launch registers, and an opened notification lands on MobPushNotifyOpenedActivity, which routes
 * to the screen the message names.
 */
public class MobPushReceiverImplTest extends AppRunner {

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

    @After
    public void logOut() {
        if (!GlobalConfig.isGuest()) {
            GlobalConfig.onLogout();
        }
    }

    @Test
    public void replyPushCountsUnreadAndOpensTheScreenItNames() throws Exception {
        MainActivity main = startApp();
        logIn();
        SuperBadgeHelper mine = SuperBadgeHelper.getSBHelper(RequirementsActivity.class.getName());
        SuperBadgeHelper tab = SuperBadgeHelper.getSBHelper(RequirementFragment.class.getName());

        MobPushDelivery.deliverNotification(extras("type", "1", "notReadCount", "2"));
        assertTrue(idleUntil(() -> mine.getBadge().getBadgeCount() == 2, 5000));
        assertEquals(2, tab.getBadge().getBadgeCount());

        // Tapping the notification opens the landing page, which hands the message to the main
        // screen and closes.
        MobPushDelivery.openNotification(extras("type", "1"));
        idleUntil(() -> false, 200);
        Intent landing = shadowOf(main).getNextStartedActivity();
        assertEquals(MobPushNotifyOpenedActivity.class.getName(), landing.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(MobPushNotifyOpenedActivity.class, landing).setup().get();
        idleUntil(() -> false, 200);
        assertTrue(opened.isFinishing());
        assertTrue(started(main).contains(RequirementsActivity.class.getName()));

        // A notification link opened by the system carries the message in its intent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mlink://com.renrelia.music")).putExtra("type", "2");
        Robolectric.buildActivity(MobPushNotifyOpenedActivity.class, link).setup();
        idleUntil(() -> false, 200);
        assertTrue(started(main).contains(MusicsExpiringSoonActivity.class.getName()));
    }

    @Test
    public void kickLogsOutOnlyTheUserItNames() throws Exception {
        MainActivity main = startApp();
        User user = logIn();

        MobPushDelivery.deliverCustomMessage(extras("type", "0", "userId", "10001"));
        idleUntil(() -> false, 300);
        assertNull(findText(main, "您的账号已在别的设备登录，您即将在本设备上退出登录"));
        assertFalse(GlobalConfig.isGuest());

        MobPushDelivery.deliverCustomMessage(extras("type", "0", "userId", user.getId()));
        assertTrue(idleUntil(() -> findText(main, "您的账号已在别的设备登录，您即将在本设备上退出登录") != null, 5000));
        findText(main, "确定").performClick();
        idleUntil(() -> false, 200);
        assertTrue(GlobalConfig.isGuest());
        assertNull(MobPushDelivery.alias());
    }

    /** A new user signs up on the server by SMS, and the app takes the answer as its login panel does. */
    private static User logIn() throws Exception {
        String phone = "139" + String.format("%08d", Math.floorMod(System.nanoTime(), 100000000L));
        post("/user/getSmsCode", "{\"mobile\":\"" + phone + "\"}");
        String answer = post("/user/phoneLogin", "{\"mobile\":\"" + phone + "\",\"captcha\":\""
                + SERVER.getStore().smsCodes.get(phone) + "\"}");
        User user = IGson.getInstance().toModel(JsonParser.parseString(answer).getAsJsonObject().get("result").toString(), User.class);
        GlobalConfig.onLogin(user);
        idleUntil(() -> false, 300);
        assertEquals(user.getId(), MobPushDelivery.alias());
        return user;
    }

    private static Map<String, String> extras(String... keysAndValues) {
        Map<String, String> extras = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return extras;
    }

    /** The activities the screen has started and not yet handed out, by class name. */
    private static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    private static String post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER.getBaseUrl() + "/musicManage/mobile/interface" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }
}
