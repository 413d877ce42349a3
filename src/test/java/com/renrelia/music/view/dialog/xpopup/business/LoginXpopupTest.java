/*
 * Drives the login panel of the "我的" tab with taps and typed text, and checks each outcome both in
 * the views and in the server's Store, which the tests read and seed directly. Each test starts
 * the app, opens the panel with openLogin and reaches a page with page. It acts through tap, which
 * rejects missing or disabled views and then lets the main looper run for 200 ms, so a step's
 * results are drawn before the next step. SMS codes are read from the Store's smsCodes map, and
 * the wrong-code cases type a code built to differ from the issued one. closeApp runs before and
 * after every test.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.view.activity.AccountSafeActivity;
import com.renrelia.music.view.activity.LoginPswForgetActivity;
import com.renrelia.music.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import server.Store;

/**
 * Jobs 16-19: logging in from the "我的" tab by password, by SMS code and through a third-party
 * account bound to a phone, and resetting a forgotten password, against the replacement server.
 */
public class LoginXpopupTest extends AppRunner {

    @Test
    public void passwordLoginStoresTheUserAndOpensGatedScreens() {
        MainActivity main = startApp();
        LoginXpopup popup = openLogin(main);
        // Switches to the password page; page then asserts that the pager really moved to index 1
        // before it hands back that page's view.
        tap(page(popup, 0).findViewById(R.id.tv_login_psw));
        View psw = page(popup, 1);
        // With both fields empty the login button is disabled; tap would fail on it, so the typing
        // below is what makes the next tap possible.
        assertFalse(psw.findViewById(R.id.rl_login).isEnabled());

        type(psw, R.id.et_account, "demo");
        type(psw, R.id.et_psw, "wrong");
        tap(psw.findViewById(R.id.rl_login));
        // The agreement is not ticked yet: accepting it ticks the box and logs in.
        tap(findText(main, "同意"));
        // A wrong password is answered with an error dialog, which has to be dismissed with 确定
        // before the next try.
        assertTrue(idleUntil(() -> findText(main, "账号或密码错误") != null, 5000));
        tap(findText(main, "确定"));

        // Only the password is retyped; the account and the agreement ticked by the dialog are
        // kept, so this tap logs in without asking again.
        type(psw, R.id.et_psw, "123456");
        tap(psw.findViewById(R.id.rl_login));
        // isGuest turns false once the login is stored; the extra 200 ms lets the toast and the
        // popup's closing finish before they are checked.
        assertTrue(idleUntil(() -> !GlobalConfig.isGuest(), 5000));
        idleUntil(() -> false, 200);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShow());
        // The account typed as "demo" is the seeded user that user looks up by this phone, and its
        // token in the Store must be the one the app now holds.
        assertEquals(user("13800000000").token, GlobalConfig.getUser().getToken());
        // The login event redraws the "我的" tab.
        assertEquals("演示用户", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_login).getVisibility());

        tap(main.findViewById(R.id.itv_account_safe));
        // Only the started intent's class is checked; no account safety screen is built.
        assertEquals(AccountSafeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsLoginCountsDownAndRegistersANewNumber() {
        MainActivity main = startApp();
        LoginXpopup popup = openLogin(main);
        View sms = page(popup, 0);
        TextView send = sms.findViewById(R.id.tv_sms_code_send);
        // The send button stays disabled until a mobile number is typed, which tap's enabled check
        // relies on.
        assertFalse(send.isEnabled());
        type(sms, R.id.et_mobile, "13900001201");
        tap(send);
        // The label only starts counting from 60 after the server has accepted the send.
        assertTrue(idleUntil(() -> "获取验证码(60)".equals(send.getText().toString()), 5000));
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isEnabled());
        // Advancing the looper's clock by 60 seconds runs the whole countdown, after which the
        // plain label and the enabled state must be back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        String code = SERVER.getStore().smsCodes.get("13900001201");
        // A wrong code is built to differ from the issued one: if the issued code is 000000,
        // 111111 is typed, otherwise 000000.
        type(sms, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        tap(sms.findViewById(R.id.rl_login));
        // The agreement on this page is still unticked, so its dialog shows again, and accepting
        // it submits the login.
        tap(findText(main, "同意"));
        assertTrue(idleUntil(() -> findText(main, "验证码错误或已失效") != null, 5000));
        tap(findText(main, "确定"));

        type(sms, R.id.et_sms_code, code);
        tap(sms.findViewById(R.id.rl_login));
        assertTrue(idleUntil(() -> !GlobalConfig.isGuest(), 5000));
        // The number was not in the Store, so this SMS login creates the account; its nickname
        // ends in the number's last four digits, 1201 here.
        assertEquals("13900001201", GlobalConfig.getUser().getRegisterPhone());
        assertEquals("用户1201", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void thirdPartyLoginBindsAPhoneWhenTheServerAnswers502() {
        MainActivity main = startApp();
        LoginXpopup popup = openLogin(main);
        tap(popup.findViewById(R.id.iv_platform_wechat));
        tap(findText(main, "同意"));
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());

        // The WeChat app is not installed here: the test answers in its place, as its sign-in does.
        HashMap<String, Object> wechatUser = new HashMap<>();
        wechatUser.put("unionid", "union-1202");
        wechatUser.put("nickname", "微信用户");
        // Calls the panel's sign-in callback directly with the WeChat platform and a user map
        // holding unionid and nickname, as a completed sign-in would.
        popup.onComplete(ShareSDK.getPlatform(Wechat.NAME), 8, wechatUser);
        // This union id is bound to no user in the Store, so the panel opens its phone binding
        // popup instead of logging in.
        assertTrue(idleUntil(() -> findText(main, "绑定手机号") != null, 5000));
        // The binding popup is read from the panel's field, since its fields are checked and typed
        // into below.
        View bind = popup.thirdBindXpopup;
        assertEquals("微信用户", ((TextView) bind.findViewById(R.id.tv_nickname)).getText().toString());
        type(bind, R.id.et_mobile, "13900001202");
        tap(bind.findViewById(R.id.tv_sms_code_send));
        // Waits until the server has stored a code for the number, then 200 ms more so the send
        // response is handled before the code is typed.
        assertTrue(idleUntil(() -> SERVER.getStore().smsCodes.containsKey("13900001202"), 5000));
        idleUntil(() -> false, 200);
        type(bind, R.id.et_sms_code, SERVER.getStore().smsCodes.get("13900001202"));
        tap(bind.findViewById(R.id.btn_login));
        // Binding asks for the agreement too, and accepting it sends the bind request.
        tap(findText(main, "同意"));

        // Bound: the login is tried again and now succeeds.
        assertTrue(idleUntil(() -> !GlobalConfig.isGuest(), 5000));
        assertEquals("微信用户", GlobalConfig.getUser().getNickname());
        // The Store keeps the binding in the user's thirdIds as the platform name and the union id
        // joined by a colon.
        assertTrue(user("13900001202").thirdIds.contains("wechat:union-1202"));
        assertFalse(popup.isShow());
        // Lets the 60-second SMS countdown started here run out within this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        // A known account with its own password, kept as an object so the reset can be checked on
        // the Store's copy itself.
        Store.User user = addUser("13900001203", "old-psw");
        MainActivity main = startApp();
        LoginXpopup popup = openLogin(main);
        tap(page(popup, 0).findViewById(R.id.tv_login_psw));
        tap(page(popup, 1).findViewById(R.id.tv_forget_psw));
        Intent next = shadowOf(main).getNextStartedActivity();
        // The shadow only records the started intent, so the forgot-password screen is built from
        // it here.
        LoginPswForgetActivity forget = Robolectric.buildActivity(LoginPswForgetActivity.class, next).setup().get();

        type(forget, R.id.et_mobile, "13900001203");
        // sendCode removes any earlier code for the number first, so the code it returns is the
        // one this send issued.
        String code = sendCode(forget, "13900001203");
        type(forget, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.et_new_psw1, "new-psw");
        type(forget, R.id.et_new_psw2, "new-psw");
        tap(forget.findViewById(R.id.tv_next));
        // The wrong code fails at the verification step, before any password is changed.
        assertTrue(idleUntil(() -> findText(forget, "验证码验证失败") != null, 5000));
        tap(findText(forget, "我知道了"));

        type(forget, R.id.et_sms_code, code);
        // Now the code is right but the two new passwords differ, so the reset is refused and the
        // Store keeps old-psw.
        type(forget, R.id.et_new_psw2, "other-psw");
        tap(forget.findViewById(R.id.tv_next));
        assertTrue(idleUntil(() -> findText(forget, "密码重置失败") != null, 5000));
        tap(findText(forget, "我知道了"));
        assertEquals("old-psw", user.password);

        // The code was used up by the check: a new one after the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // A fresh code replaces the one the failed attempt used up, once the countdown has let the
        // send button be enabled again.
        type(forget, R.id.et_sms_code, sendCode(forget, "13900001203"));
        type(forget, R.id.et_new_psw2, "new-psw");
        tap(forget.findViewById(R.id.tv_next));
        assertTrue(idleUntil(() -> findText(forget, "密码重置成功") != null, 5000));
        tap(findText(forget, "我知道了"));
        // A successful reset closes the screen after its dialog is confirmed.
        assertTrue(forget.isFinishing());
        assertEquals("new-psw", user.password);

        // Back on the login panel, the new password logs in.
        View psw = page(popup, 1);
        type(psw, R.id.et_account, "13900001203");
        type(psw, R.id.et_psw, "new-psw");
        ((android.widget.CheckBox) psw.findViewById(R.id.cb_check_box)).setChecked(true);
        // The box was ticked directly, so this tap logs in without the agreement dialog.
        tap(psw.findViewById(R.id.rl_login));
        assertTrue(idleUntil(() -> !GlobalConfig.isGuest(), 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    /** Opens the login panel from the "我的" tab, as a guest does. */
    private static LoginXpopup openLogin(MainActivity main) {
        // The login entry sits on the "我的" tab, which is opened first.
        tap(findText(main, "我的"));
        tap(main.findViewById(R.id.tv_login));
        // The panel is found by its type in the window's view tree, since it is not part of the
        // activity's layout.
        LoginXpopup popup = find(main.getWindow().getDecorView(), LoginXpopup.class);
        assertNotNull(popup);
        return popup;
    }

    /** The view of a page of the panel, once it is the shown one (0 SMS code, 1 password). */
    private static View page(LoginXpopup popup, int index) {
        // The pager inside the panel switches between the SMS page at 0 and the password page at
        // 1.
        ViewPager pager = popup.findViewById(R.id.vp_viewPager_login);
        assertEquals(index, pager.getCurrentItem());
        // The view comes from the fragment the app's adapter returns for the index, and is used
        // after the current-item check has passed.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * Removing the stored code first makes the wait below end only on the code this tap creates;
     * the extra 200 ms lets the app handle the send response.
     */
    private static String sendCode(Activity activity, String mobile) {
        SERVER.getStore().smsCodes.remove(mobile);
        tap(activity.findViewById(R.id.tv_sms_code_send));
        assertTrue(idleUntil(() -> SERVER.getStore().smsCodes.containsKey(mobile), 5000));
        idleUntil(() -> false, 200);
        return SERVER.getStore().smsCodes.get(mobile);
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
     * Id, code, login name and phone all take the phone; the nickname uses the last four digits,
     * so 13900001203 gives 用户1203.
     */
    private static Store.User addUser(String phone, String password) {
        Store.User user = new Store.User();
        user.id = phone;
        user.code = phone;
        user.loginName = phone;
        user.registerPhone = phone;
        user.nickname = "用户" + phone.substring(7);
        user.password = password;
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
