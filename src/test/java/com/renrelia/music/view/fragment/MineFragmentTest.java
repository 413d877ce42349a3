/*
 * Tests the screens of the "我的" tab end to end. Each test that needs an account adds a user with
 * password 123456 to the server's Store, logs in through the password page with logIn, and walks
 * the screens with open, which taps an item and builds the activity that tap started. Results are
 * checked both in the views and on the Store's objects. tap rejects missing or disabled views and
 * then runs the looper for 200 ms; sendCode reads the issued SMS code from the Store. Tests that
 * change shared Store fields put them back in finally, and closeApp runs around every test.
 */
package com.renrelia.music.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.view.activity.AccountSafeActivity;
import com.renrelia.music.view.activity.CustomServiceActivity;
import com.renrelia.music.view.activity.LoginPswResetActivity;
import com.renrelia.music.view.activity.LogoffActivity;
import com.renrelia.music.view.activity.LogoffSmsCodeActivity;
import com.renrelia.music.view.activity.MainActivity;
import com.renrelia.music.view.activity.SettingActivity;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;
import com.renrelia.music.view.activity.UserEditActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import server.Store;

/**
 * Jobs 29-32 and 34 from the "我的" tab against the replacement server: editing the profile and
 * the avatar, the token refresh on HTTP 401, changing the password and deleting the account from
 * account safety, the settings (version, cache, agreements, log out), customer service and about.
 */
public class MineFragmentTest extends AppRunner {

    @Test
    public void profileIsEditedAndSaved() {
        // The Store object is kept so the saved fields can be read back on it after the save.
        Store.User user = addUser("13900001301");
        MainActivity main = startApp();
        logIn(main, "13900001301");
        UserEditActivity edit = open(main, R.id.ll_edit, UserEditActivity.class);
        // The user id shown is the Store's id, which addUser sets to the phone.
        assertEquals("用户ID：13900001301", ((TextView) edit.findViewById(R.id.tv_user_id)).getText().toString());

        // Nickname and email are each entered through the row's input dialog and confirmed with
        // 确定.
        tap(edit.findViewById(R.id.rl_nick));
        type(edit, R.id.et_input, "新昵称");
        tap(findText(edit, "确定"));
        tap(edit.findViewById(R.id.rl_email));
        type(edit, R.id.et_input, "me@example.com");
        tap(findText(edit, "确定"));
        tap(edit.findViewById(R.id.rl_sex));
        // The list item at index 2 shows 女 and is saved as "2", as the checks below show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        tap(edit.findViewById(R.id.rl_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 4 appears as 05 in the birthday text.
        date.updateDate(2001, 4, 20);
        tap(date.getButton(DatePickerDialog.BUTTON_POSITIVE));
        assertEquals("女", ((TextView) edit.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("2001-05-20", ((TextView) edit.findViewById(R.id.tv_birthday)).getText().toString());

        // The title bar's save sends the edits, and the screen finishes once the server has
        // answered.
        tap(edit.findViewById(R.id.tv_right));
        assertTrue(idleUntil(edit::isFinishing, 5000));
        assertEquals("个人信息修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新昵称", user.nickname);
        assertEquals("me@example.com", user.email);
        assertEquals("2", user.sex);
        assertEquals("2001-05-20", user.birthday);
        // The "我的" tab shows the new nickname without another login.
        assertEquals("新昵称", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndSaved() throws Exception {
        Store.User user = addUser("13900001302");
        MainActivity main = startApp();
        logIn(main, "13900001302");
        UserEditActivity edit = open(main, R.id.ll_edit, UserEditActivity.class);
        tap(edit.findViewById(R.id.ll_avatar));
        tap(findText(edit, "确定"));
        // Picking an avatar requests permissions; the request the screen made is granted and its
        // result delivered by hand, because Robolectric does not answer a permission prompt.
        ShadowActivity.PermissionsRequest request = shadowOf(edit).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        edit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        idleUntil(() -> false, 200);
        // The option's text view sits inside the row that takes the click, so its parent is
        // tapped.
        tap((View) findText(edit, "从相册选取").getParent());

        // The gallery answers with a picture in the shared storage.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // The screen may start other activities for a result before the pick, so entries are
        // skipped until the ACTION_PICK intent.
        while (!Intent.ACTION_PICK.equals(pick.intent.getAction())) {
            pick = shadowOf(edit).getNextStartedActivityForResult();
        }
        // A real file is written to shared storage, because the app reads the picture through the
        // Uri that comes back.
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/me.png");
        picture.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/server/data/avatar.png")) {
            Files.copy(in, picture.toPath());
        }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // The crop screen runs for real on the app's intent, must finish with RESULT_OK, and its
        // result intent is handed back to the edit screen.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // Upload and save come one after the other, so this wait is longer than the others.
        assertTrue(idleUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The uploaded avatar must be a file the server serves under its files path, and the app
        // must hold the same URL.
        assertTrue(user.avatar.startsWith(SERVER.getBaseUrl() + "/files/"));
        assertEquals(user.avatar, GlobalConfig.getUser().getAvatar());
    }

    @Test
    public void expiredTokenIsRefreshedAndAGoneAccountIsLoggedOut() throws Exception {
        Store.User user = addUser("13900001303");
        MainActivity main = startApp();
        logIn(main, "13900001303");
        // Another device logs in: the server hands out a new token, and the app's one fails (401).
        String old = user.token;
        // Logging in again through the API makes the Store issue a new token, so the one the app
        // holds becomes stale.
        logInElsewhere("13900001303");
        assertNotEquals(old, user.token);

        UserEditActivity edit = open(main, R.id.ll_edit, UserEditActivity.class);
        // Saving with the stale token gets a 401; the app refreshes its token and retries, so the
        // save finishes and the app then holds the Store's current token.
        tap(edit.findViewById(R.id.tv_right));
        assertTrue(idleUntil(edit::isFinishing, 5000));
        assertEquals(user.token, GlobalConfig.getUser().getToken());

        // The account is gone: no new token, so the app logs out.
        synchronized (SERVER.getStore()) {
            // With the user removed from the Store, the refresh can no longer return a token.
            SERVER.getStore().users.remove(user);
        }
        UserEditActivity again = open(main, R.id.ll_edit, UserEditActivity.class);
        tap(again.findViewById(R.id.tv_right));
        // The app then shows its logged-in-elsewhere prompt, and confirming it logs out.
        assertTrue(idleUntil(() -> findText(again, "您的账号已在别的设备登录，您即将在本设备上退出登录") != null, 5000));
        tap(findText(again, "确定"));
        assertTrue(GlobalConfig.isGuest());
        assertEquals("您已从当前设备退出登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordIsChangedFromAccountSafety() {
        Store.User user = addUser("13900001304");
        MainActivity main = startApp();
        logIn(main, "13900001304");
        AccountSafeActivity safe = open(main, R.id.itv_account_safe, AccountSafeActivity.class);
        // open works from any activity, here from account safety rather than from the main screen.
        LoginPswResetActivity reset = open(safe, R.id.itv_psw_reset, LoginPswResetActivity.class);
        // The reset screen shows the account's phone masked, with the middle four digits hidden.
        assertEquals("139****1304", ((TextView) reset.findViewById(R.id.et_mobile)).getText().toString());

        type(reset, R.id.et_sms_code, sendCode(reset, "13900001304"));
        type(reset, R.id.et_new_psw1, "new-psw");
        type(reset, R.id.et_new_psw2, "new-psw");
        tap(reset.findViewById(R.id.tv_next));
        assertTrue(idleUntil(() -> findText(reset, "密码重置成功") != null, 5000));
        tap(findText(reset, "我知道了"));
        assertTrue(reset.isFinishing());
        assertEquals("new-psw", user.password);
        // Lets the 60-second SMS countdown run out within this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @Test
    public void accountIsDeletedWithAnSmsCode() {
        addUser("13900001305");
        MainActivity main = startApp();
        logIn(main, "13900001305");
        AccountSafeActivity safe = open(main, R.id.itv_account_safe, AccountSafeActivity.class);
        LogoffActivity logoff = open(safe, R.id.itv_logoff, LogoffActivity.class);
        // Deleting an account takes three screens, each started by the previous one.
        LogoffSmsCodeActivity code = open(logoff, R.id.tv_logoff, LogoffSmsCodeActivity.class);
        assertEquals("139****1305", ((TextView) code.findViewById(R.id.et_mobile)).getText().toString());

        type(code, R.id.et_sms_code, sendCode(code, "13900001305"));
        tap(code.findViewById(R.id.tv_next));
        // A confirmation dialog comes before the delete request is sent.
        tap(findText(code, "确定"));
        assertTrue(idleUntil(() -> findText(code, "账号已注销成功") != null, 5000));
        // The loading dialog must be gone by the time the success message shows.
        assertFalse(LoadingDialog.isShow());
        tap(findText(code, "确定"));
        assertTrue(GlobalConfig.isGuest());
        assertNull(user("13900001305"));
        assertEquals("游客", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        // The account safety screen is finished as well, not only the code screen.
        assertTrue(safe.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @Test
    public void settingsCheckTheVersionClearTheCacheShowAgreementsAndLogOut() throws Exception {
        addUser("13900001306");
        MainActivity main = startApp();
        logIn(main, "13900001306");
        // A 4096-byte file in the user temp folder makes the cache size shown non-zero.
        File cached = new File(FolderManager.getUserTempFolder(), "cached.bin");
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity setting = open(main, R.id.itv_setting, SettingActivity.class);
        // The wait ends once the clear item is enabled; after that the shown size must not be 0B.
        assertTrue(idleUntil(() -> setting.findViewById(R.id.itv_clear_cache).isEnabled(), 5000));
        assertFalse(visibleTexts(setting).contains("0B"));

        tap(setting.findViewById(R.id.itv_update));
        // Against the seeded version the check answers with the up-to-date toast.
        assertTrue(idleUntil(() -> "当前已是最新版".equals(ShadowToast.getTextOfLatestToast()), 5000));

        tap(setting.findViewById(R.id.itv_clear_cache));
        tap(findText(setting, "确定"));
        // The size text turns to 0B once clearing ends, and the written file must be gone.
        assertTrue(idleUntil(() -> visibleTexts(setting).contains("0B"), 5000));
        assertFalse(cached.exists());

        tap(setting.findViewById(R.id.itv_user_agreement));
        // The agreement is loaded into a web view as HTML data; shownPage gives "" until then, so
        // the wait simply polls.
        assertTrue(idleUntil(() -> shownPage(setting).contains("使用本应用即表示您同意本协议"), 5000));

        tap(setting.findViewById(R.id.tv_logout));
        tap(findText(setting, "确定"));
        assertTrue(GlobalConfig.isGuest());
        assertTrue(setting.isFinishing());
        assertEquals("游客", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void settingsDownloadAPublishedVersionAndAskToInstallIt() {
        // A newer version is published under the Store's monitor and the seeded one is restored in
        // finally; its download url points at a file the server already serves.
        Store.Version published = new Store.Version();
        published.version = "1.1";
        published.versionCode = "2";
        published.updateDesc = "修复已知问题";
        published.url = SERVER.getBaseUrl() + "/files/ode.pdf";
        Store.Version current;
        synchronized (SERVER.getStore()) {
            current = SERVER.getStore().version;
            SERVER.getStore().version = published;
        }
        try {
            MainActivity main = startApp();
            tap(findText(main, "我的"));
            SettingActivity setting = open(main, R.id.itv_setting, SettingActivity.class);
            tap(setting.findViewById(R.id.itv_update));
            assertTrue(idleUntil(() -> findText(setting, "立即更新") != null, 5000));
            tap(findText(setting, "立即更新"));
            // The downloader reports through the main looper at intervals: its clock is let run.
            assertTrue(runUntil(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()), 10000));
            // When the download ends the app starts a view intent with the APK MIME type, so the
            // system installer would open it.
            Intent install = shadowOf(setting).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            synchronized (SERVER.getStore()) {
                SERVER.getStore().version = current;
            }
        }
    }

    @Test
    public void customServiceAboutUsAndVersionAreShownToAGuest() {
        // No login here: these items must work for a guest.
        MainActivity main = startApp();
        tap(findText(main, "我的"));
        CustomServiceActivity service = open(main, R.id.itv_hotline, CustomServiceActivity.class);
        String wechat = ((TextView) service.findViewById(R.id.tv_wechat_id)).getText().toString();
        tap(service.findViewById(R.id.rtv_copy));
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the shown WeChat id on the clipboard, as its first clip item.
        assertEquals(wechat, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        tap(main.findViewById(R.id.itv_about_us));
        // About us is found in the main activity's window rather than in a new screen.
        assertNotNull(findText(main, "关于我们"));
        assertTrue(idleUntil(() -> shownPage(main).contains("乐谱与伴奏练习应用"), 5000));

        tap(main.findViewById(R.id.itv_version));
        // The version item on the tab answers with its own text, 最新版本, not the settings screen's
        // 最新版.
        assertTrue(idleUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Logs in on the password page of the login panel, as the user does from the "我的" tab. */
    private static void logIn(MainActivity main, String phone) {
        tap(findText(main, "我的"));
        tap(main.findViewById(R.id.tv_login));
        tap(findText(main, "密码登录"));
        // The pager is matched by id as well as by type, since the main activity's own tabs also
        // use a ViewPager.
        ViewPager pager = find(main.getWindow().getDecorView(), ViewPager.class, R.id.vp_viewPager_login);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        type(page, R.id.et_account, phone);
        type(page, R.id.et_psw, "123456");
        // Ticking the agreement first lets the login go through without the agreement dialog.
        tap(page.findViewById(R.id.cb_check_box));
        tap(page.findViewById(R.id.rl_login));
        // The wait ends when GlobalConfig holds a user; the extra 200 ms lets the tab redraw after
        // the login.
        assertTrue(idleUntil(() -> !GlobalConfig.isGuest(), 5000));
        idleUntil(() -> false, 200);
    }

    /** Taps the item and builds the screen the app starts from it. */
    private static <T extends Activity> T open(Activity from, int item, Class<T> screen) {
        tap(from.findViewById(item));
        // The shadow only records the started intent; the class check fails early when the tap led
        // to another screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        // Gives the new screen's first requests 200 ms on the looper before the test goes on.
        idleUntil(() -> false, 200);
        return activity;
    }

    /**
     * Unlike the login tests' helper, this one leaves any earlier code in the Store, so the wait
     * can end on a code already stored for the number.
     */
    private static String sendCode(Activity activity, String mobile) {
        tap(activity.findViewById(R.id.tv_sms_code_send));
        assertTrue(idleUntil(() -> SERVER.getStore().smsCodes.containsKey(mobile), 5000));
        idleUntil(() -> false, 200);
        return SERVER.getStore().smsCodes.get(mobile);
    }

    /** The HTML last loaded into a web view of the window. */
    private static String shownPage(Activity activity) {
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        // Gives "" when no web view is found or none has loaded data yet, so callers can poll with
        // contains.
        return web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** A login through the server's API, as another device does. */
    private static void logInElsewhere(String phone) throws Exception {
        // Posts a JSON login with the phone as userName and the Base64 of 123456 as password,
        // MTIzNDU2, straight to the server.
        HttpURLConnection http = (HttpURLConnection) new URL(SERVER.getBaseUrl() + "/musicManage/mobile/interface/user/login").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        String password = Base64.getEncoder().encodeToString("123456".getBytes(StandardCharsets.UTF_8));
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"userName\":\"" + phone + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request; 200 means the server accepted the login,
        // and the body is closed unread.
        assertEquals(200, http.getResponseCode());
        http.getInputStream().close();
    }

    /**
     * performClick runs a listener even on a disabled view, so the enabled check keeps each tap to
     * what a user could do.
     */
    private static void tap(View view) {
        assertNotNull(view);
        assertTrue(view.isEnabled());
        view.performClick();
        idleUntil(() -> false, 200);
    }

    /**
     * Depth-first search from the given view that returns the first view of the type whose id
     * matches; View.NO_ID as id matches any id, and null comes back when nothing matches.
     */
    private static <T> T find(View view, Class<T> type, int id) {
        if (type.isInstance(view) && (id == View.NO_ID || view.getId() == id)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A new user on the server, with the password 123456. */
    private static Store.User addUser(String phone) {
        // Same fields as the login tests' user plus sex "1"; the nickname uses the phone's last
        // four digits, so 13900001301 gives 用户1301.
        Store.User user = new Store.User();
        user.id = phone;
        user.code = phone;
        user.loginName = phone;
        user.registerPhone = phone;
        user.nickname = "用户" + phone.substring(7);
        user.sex = "1";
        user.password = "123456";
        // The user is added while holding the Store's monitor, as every change to the Store in
        // these tests is.
        synchronized (SERVER.getStore()) {
            SERVER.getStore().users.add(user);
        }
        return user;
    }

    /**
     * Robolectric never destroys the activities a test leaves, so their popups would still show
     * in the next test.
     */
    @Before
    @After
    public void closeApp() {
        // Closing both before and after a test leaves each test with no screens or popups from
        // another.
        closeTheApp();
    }
}
