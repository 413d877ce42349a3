/*
 * Drives the app through Robolectric as a user would, against the server store reached through
 * SERVER: each test starts the main screen, logs in by SMS code, then opens follow-on screens and
 * checks both what they show and what the store holds. A screen is opened by taking the intent its
 * parent just started and building it with a controller kept in opened, so closeApp can tear the
 * screens down newest first. Orders and musics are written into the store directly under its lock.
 * The lookup helpers seen, shown and find match only views that are visible on the screen.
 */
package com.renrelia.music.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.library.common.countdown.CountDownMachineManager;
import com.library.view.helper.JumpHelper;
import com.renrelia.music.AppRunner;
import com.renrelia.music.R;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.application.PermitVerifierImpl;
import com.renrelia.music.smapi.SMPayEntryActivity;
import com.renrelia.music.view.adapter.ViewPagerStateAdapter;
import com.renrelia.music.view.custom.badge.SuperBadgeHelper;
import com.renrelia.music.view.fragment.LoginSmsFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.Store;

/**
 * Jobs 21 to 24 from the app's start: the My music tab (purchased and collected lists, search,
 * refresh, paging, the expiring-soon badge and list, order details), set meals, and buying a set
 * meal or a music (payment answers unpaid; only test code sets an order paid), with the guest sent
 * to log in; also the two screens no other screen opens (CoinActivity, TestThirdPayActivity).
 */
public class PurchaseJobsTest extends AppRunner {

    /**
     * The exact text of the dialog a payment screen shows when the payment answer is not paid;
     * tests wait for it to confirm that path was taken.
     */
    private static final String DELAYED = "订单可能有延迟，请稍候查询。若长时间后依然未购买成功，请拨打客服";
    /**
     * Milliseconds in one day, used for order expiry offsets: DAY * 5 is 432,000,000 ms.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /** The screens a test opened past the main one, closed after it. */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /** Musics a test added to the server's catalogue, taken out after it. */
    private final List<Store.Music> added = new ArrayList<>();

    @Before
    public void forgetEarlierApps() throws ReflectiveOperationException {
        // Also runs before each test, so state left by a test in another class does not carry over
        // into this one.
        resetStatics();
    }

    @After
    public void closeApp() throws ReflectiveOperationException {
        // Closed in reverse order of opening, so each screen goes before the screen that started
        // it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        synchronized (SERVER.getStore()) {
            // Removes the musics the paging test put into the shared catalogue, so later tests see
            // the stock list.
            SERVER.getStore().musics.removeAll(added);
        }
        resetStatics();
    }

    /**
     * Robolectric keeps static state from one test to the next where the app would start a new
     * process: sticky events, the cached user, the SMS cooldown and the login popup the app holds
     * statically (an earlier test may leave it showing on its screen, and then no login popup
     * opens again) are dropped.
     */
    private static void resetStatics() throws ReflectiveOperationException {
        EventBus.getDefault().removeAllStickyEvents();
        CountDownMachineManager.getInstance().recycleInstance(LoginSmsFragment.class);
        GlobalConfig.removeUser();
        // The popup field is private and static, so it is cleared by reflection, with a null
        // target object because the field is static.
        Field loginPopup = PermitVerifierImpl.class.getDeclaredField("loginXpopup");
        loginPopup.setAccessible(true);
        loginPopup.set(null, null);
    }

    @Test
    public void guestLogsInThenBuysASetMealWhichStaysUnpaid() {
        MainActivity main = startApp();
        // As a guest, the set meals entry shows a login prompt instead of starting a screen, which
        // the null next activity proves.
        tap(seen(main.findViewById(R.id.tab), "我的"));
        tap(main.findViewById(R.id.itv_set_meals));
        assertNull(shadowOf(main).getNextStartedActivity());
        // Confirming the prompt opens the login popup on the main screen, which logIn then fills
        // in.
        tap(seen(main, "确定"));
        Store.User user = logIn(main, newPhone());

        // Once logged in, the same entry starts SetMealsActivity.
        tap(main.findViewById(R.id.itv_set_meals));
        SetMealsActivity meals = open(main, SetMealsActivity.class);
        assertTrue(idleUntil(() -> seen(meals, "【您还未购买套餐】") != null, 5000));
        assertNotNull(seen(meals, "乐谱下载30次"));
        // Switching the nav to the accompaniment category replaces the score meal list, so the
        // score meal must no longer be seen.
        tap(seen(meals.findViewById(R.id.mi_nav), "伴奏"));
        assertTrue(idleUntil(() -> seen(meals, "【您还未购买套餐】") != null, 5000));
        assertNotNull(seen(meals, "伴奏下载10次"));
        assertNull(seen(meals, "乐谱下载30次"));

        tap(seen(meals, "伴奏下载10次"));
        tap(seen(meals, "确认并支付"));
        tap(seen(meals, "确定"));
        PaymentActivity payment = open(meals, PaymentActivity.class);
        assertTrue(idleUntil(() -> seen(payment, "支付宝") != null, 5000));
        // The price line carries the amount with two decimals and the meal name; the confirm
        // button stays disabled until a channel is picked.
        assertTrue(visibleTexts(payment).contains("将花费24.00元购买 伴奏下载10次"));
        assertFalse(seen(payment, "确认并支付").isEnabled());
        // Opening the payment screen already created one order in the store; "2" is also the type
        // paidOrder gives set-meal orders in these tests.
        Store.Order order = ordersOf(user).get(0);
        assertEquals("2", order.type);

        // WeChat pay needs parameters the server cannot give: the popup's own error.
        tap(seen(payment, "微信支付"));
        tap(seen(payment, "确认并支付"));
        assertTrue(idleUntil(() -> "未获取到支付参数".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Alipay's stand-in answers unpaid: the order stays unpaid and the delayed message shows.
        tap(seen(payment, "支付宝"));
        tap(seen(payment, "确认并支付"));
        assertTrue(idleUntil(() -> seen(payment, DELAYED) != null, 5000));
        tap(seen(payment, "确定"));
        assertTrue(payment.isFinishing());
        // Status "1" is the unpaid value, while paidOrder writes "2" for paid; retrying with both
        // channels created no second order.
        assertEquals("1", order.status);
        assertEquals(1, ordersOf(user).size());
    }

    @Test
    public void setMealHolderSeesItsCountAndPaysAMusicWithItUnpaid() {
        MainActivity main = startApp();
        tap(seen(main.findViewById(R.id.tab), "我的"));
        tap(main.findViewById(R.id.tv_login));
        Store.User user = logIn(main, newPhone());
        // A paid accompaniment set meal valid for a year, so the meal screen shows its remaining
        // count and the music screen offers to pay with it.
        paidOrder(user, "2", "5003", DAY * 365);

        tap(main.findViewById(R.id.itv_set_meals));
        SetMealsActivity meals = open(main, SetMealsActivity.class);
        tap(seen(meals.findViewById(R.id.mi_nav), "伴奏"));
        assertTrue(idleUntil(() -> seen(meals, "【伴奏下载10次】：剩余10首下载量") != null, 5000));
        assertNotNull(seen(meals, "已购买"));

        MusicAudioActivity audio = openAccompaniment(main);
        tap(audio.findViewById(R.id.iv_purchase));
        PaymentActivity payment = open(audio, PaymentActivity.class);
        // Holding a meal, the payment screen offers a confirm-purchase button that uses the meal
        // instead of the channel choice.
        assertTrue(idleUntil(() -> seen(payment, "确认购买") != null, 5000));
        assertTrue(visibleTexts(payment).contains("套餐剩余下载次数:剩余10首"));
        tap(seen(payment, "确认购买"));
        // Paying with the meal starts the payment entry screen, which is already finishing once it
        // has been created.
        assertTrue(idleUntil(() -> shadowOf(payment).peekNextStartedActivity() != null, 5000));
        SMPayEntryActivity entry = open(payment, SMPayEntryActivity.class);
        assertTrue(entry.isFinishing());
        assertTrue(idleUntil(() -> seen(payment, DELAYED) != null, 5000));
        // Index 1, because the meal order written by paidOrder comes first in the store; this one
        // is the music order.
        Store.Order order = ordersOf(user).get(1);
        assertEquals("1003", order.goodsId);
        assertEquals("1", order.status);
        // The buy button stays visible because the order stayed unpaid.
        assertEquals(View.VISIBLE, audio.findViewById(R.id.iv_purchase).getVisibility());
    }

    @Test
    public void musicWhoseOrderTestCodeSetsPaidShowsAsBought() {
        MainActivity main = startApp();
        tap(seen(main.findViewById(R.id.tab), "我的"));
        tap(main.findViewById(R.id.tv_login));
        Store.User user = logIn(main, newPhone());

        MusicAudioActivity audio = openAccompaniment(main);
        assertNotNull(seen(audio, "未购买，仅可试听部分内容"));
        tap(audio.findViewById(R.id.iv_purchase));
        PaymentActivity payment = open(audio, PaymentActivity.class);
        assertTrue(idleUntil(() -> seen(payment, "支付宝") != null, 5000));
        assertTrue(visibleTexts(payment).contains("将花费3.00元购买 欢乐颂（伴奏）"));
        assertNotNull(seen(payment, "购买乐谱套餐更划算"));
        Store.Order order = ordersOf(user).get(0);
        // Marks the order the payment screen just created as paid before paying, with the same
        // status and channel values paidOrder writes, so the server reports success.
        synchronized (SERVER.getStore()) {
            order.status = "2";
            order.channel = "2";
        }

        tap(seen(payment, "支付宝"));
        tap(seen(payment, "确认并支付"));
        assertTrue(idleUntil(() -> seen(payment, "购买成功") != null, 5000));
        tap(seen(payment, "确定"));
        assertNull(seen(audio, "未购买，仅可试听部分内容"));
        // Once bought, the trial notice is gone and the buy button is hidden.
        assertEquals(View.INVISIBLE, audio.findViewById(R.id.iv_purchase).getVisibility());
        tap(seen(main.findViewById(R.id.tab), "我的乐谱"));
        // Page 2 of the main pager is the my-music page that the tab tap just showed.
        View mine = tabPage(main, 2);
        tap(seen(mine.findViewById(R.id.mi_nav), "伴奏"));
        assertTrue(idleUntil(() -> seen(mine, "1.欢乐颂（伴奏）") != null, 5000));
    }

    @Test
    public void myMusicListsPurchasedAndCollectedMusicsWithSearchAndRefresh() {
        MainActivity main = startApp();
        tap(seen(main.findViewById(R.id.tab), "我的"));
        tap(main.findViewById(R.id.tv_login));
        Store.User user = logIn(main, newPhone());
        paidOrder(user, "1", "1001", DAY * 365);
        paidOrder(user, "1", "1003", DAY * 365);
        synchronized (SERVER.getStore()) {
            // Collected entries map a music id to the time it was collected; as the asserts below
            // expect, 1004, collected later, is listed first.
            user.collected.put("1002", "2024-03-01 10:00:00");
            user.collected.put("1004", "2024-03-02 10:00:00");
        }

        tap(seen(main.findViewById(R.id.tab), "我的乐谱"));
        View mine = tabPage(main, 2);
        assertTrue(idleUntil(() -> seen(mine, "1.欢乐颂") != null, 5000));
        tap(seen(mine.findViewById(R.id.mi_nav), "伴奏"));
        assertTrue(idleUntil(() -> seen(mine, "1.欢乐颂（伴奏）") != null, 5000));
        tap(seen(mine.findViewById(R.id.mi_nav), "收藏"));
        assertTrue(idleUntil(() -> seen(mine, "2.小星星") != null, 5000));
        assertNotNull(seen(mine, "1.欢乐颂（合唱伴奏）"));

        // The keyword filters the list shown at once and the others when they show.
        tap(mine.findViewById(R.id.toolbar).findViewById(R.id.iv_right));
        ((EditText) mine.findViewById(R.id.et_center)).setText("合唱");
        tap(seen(mine, "搜索"));
        assertTrue(idleUntil(() -> seen(mine, "1.欢乐颂（合唱伴奏）") != null, 5000));
        assertNull(seen(mine, "2.小星星"));
        tap(seen(mine.findViewById(R.id.mi_nav), "伴奏"));
        // Switching to the accompaniment tab applies the same keyword, so the plain accompaniment,
        // which lacks it, disappears.
        assertTrue(idleUntil(() -> seen(mine, "1.欢乐颂（伴奏）") == null, 5000));

        // A music bought meanwhile shows after a pull to refresh.
        paidOrder(user, "1", "1004", DAY * 365);
        // shown is needed because the other pages in the pager hold views with the same id.
        pullDown(shown(mine, R.id.srl_refresh));
        settle(mine.getRootView());
        assertTrue(idleUntil(() -> seen(mine, "1.欢乐颂（合唱伴奏）") != null, 5000));
    }

    @Test
    public void purchasedListLoadsItsNextPageAtTheEnd() {
        MainActivity main = startApp();
        tap(seen(main.findViewById(R.id.tab), "我的"));
        tap(main.findViewById(R.id.tv_login));
        Store.User user = logIn(main, newPhone());
        for (int i = 1; i <= 12; i++) {
            Store.Music m = new Store.Music();
            // nanoTime makes each id unique, so removing the musics in added never touches the
            // stock catalogue.
            m.id = "P" + System.nanoTime();
            m.type = "2";
            m.name = "练习伴奏" + i;
            m.price = "100";
            synchronized (SERVER.getStore()) {
                SERVER.getStore().musics.add(m);
            }
            added.add(m);
            // Each of the 12 gets a paid order, so the purchased list holds more rows than one
            // page.
            paidOrder(user, "1", m.id, DAY * 365);
        }

        tap(seen(main.findViewById(R.id.tab), "我的乐谱"));
        View mine = tabPage(main, 2);
        tap(seen(mine.findViewById(R.id.mi_nav), "伴奏"));
        RecyclerView list = (RecyclerView) shown(mine, R.id.rcv_recycle_view);
        // The first page holds 10 rows; scrolling to the end loads the other 2, and a further
        // scroll only shows the no-more-data footer, with the count still 12.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 10, 5000));
        scrollToEnd(list);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 12, 5000));
        scrollToEnd(list);
        ArrayList<View> noMore = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches by contained text; exactly one footer must carry it under
        // the visible refresh layout.
        shown(mine, R.id.srl_refresh).findViewsWithText(noMore, "没有更多数据了", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, noMore.size());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void expiringSoonBadgeListAndOrderDetails() {
        // A user who bought two musics elsewhere, one of them expiring in five days.
        String phone = newPhone();
        // The user is put in the store before the app starts, so logIn finds this account instead
        // of registering a new one.
        Store.User user = new Store.User();
        user.id = user.code = "U" + System.nanoTime();
        user.registerPhone = user.loginName = phone;
        user.nickname = "老用户";
        user.sex = "0";
        synchronized (SERVER.getStore()) {
            SERVER.getStore().users.add(user);
        }
        // Only the order due in five days must count towards the badge; the one due in 300 days
        // must not.
        Store.Order expiring = paidOrder(user, "1", "1001", DAY * 5);
        paidOrder(user, "1", "1003", DAY * 300);

        MainActivity main = startApp();
        // Logged in before My music is first shown: the login itself fetches the count.
        tap(seen(main.findViewById(R.id.tab), "我的"));
        tap(main.findViewById(R.id.tv_login));
        logIn(main, phone);
        // The badge is kept by SuperBadgeHelper under the expiring-soon screen's class name.
        TextView badge = SuperBadgeHelper.getSBHelper(MusicsExpiringSoonActivity.class.getName()).getBadge();
        assertTrue(idleUntil(() -> "1".equals(badge.getText().toString()), 5000));
        assertEquals(View.VISIBLE, badge.getVisibility());

        tap(seen(main.findViewById(R.id.tab), "我的乐谱"));
        tap(tabPage(main, 2).findViewById(R.id.iv_expiring_soon));
        MusicsExpiringSoonActivity soon = open(main, MusicsExpiringSoonActivity.class);
        assertTrue(idleUntil(() -> seen(soon, "1.欢乐颂") != null, 5000));
        assertNull(seen(soon, "2.欢乐颂（伴奏）"));
        tap(seen(soon, "订单详情"));
        OrderDetailActivity detail = open(soon, OrderDetailActivity.class);
        // Detail rows are a label, three spaces and then the value; the order amount "600" written
        // by paidOrder shows as ￥6.0, and channel "2" shows as the Alipay purchase type.
        assertTrue(idleUntil(() -> seen(detail, "订单编号：   " + expiring.orderNum) != null, 5000));
        List<String> texts = visibleTexts(detail);
        assertTrue(texts.contains("有效时间：   " + expiring.expireTime));
        assertTrue(texts.contains("订单类型：   支付宝购买"));
        assertTrue(texts.contains("商品价格：   ￥6.0"));
    }

    @Test
    public void screensNoOtherScreenOpensStillOpen() {
        MainActivity main = startApp();
        // Started directly because no screen in the app opens it; as a guest it shows the login
        // prompt instead of starting.
        JumpHelper.startActivity(main, CoinActivity.class);
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(seen(main, "确定"));
        Store.User user = logIn(main, newPhone());

        JumpHelper.startActivity(main, TestThirdPayActivity.class);
        TestThirdPayActivity thirdPay = open(main, TestThirdPayActivity.class);
        // The third-party pay screen must run full screen through its window flags.
        assertTrue((thirdPay.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        JumpHelper.startActivity(main, CoinActivity.class);
        CoinActivity coin = open(main, CoinActivity.class);
        assertTrue(idleUntil(() -> seen(coin, "10乐币") != null, 5000));
        assertNotNull(seen(coin, "我的乐币"));
        View next = coin.findViewById(R.id.tv_next);
        // The next button is disabled until an amount is picked.
        assertFalse(next.isEnabled());
        tap(seen(coin, "10乐币"));
        assertTrue(next.isEnabled());
        tap(next);
        // A recharge order priced by the server; Alipay's stand-in answers unpaid.
        PaymentActivity payment = open(coin, PaymentActivity.class);
        assertTrue(idleUntil(() -> seen(payment, "支付宝") != null, 5000));
        assertTrue(visibleTexts(payment).contains("将花费10.00元购买 乐币充值"));
        tap(seen(payment, "支付宝"));
        tap(seen(payment, "确认并支付"));
        assertTrue(idleUntil(() -> seen(payment, DELAYED) != null, 5000));
        Store.Order order = ordersOf(user).get(0);
        // Type "3" is the recharge order.
        assertEquals("3", order.type);
        assertEquals("1", order.status);

        tap(seen(payment, "确定"));
        // An amount the server no longer offers: its refusal closes the payment screen.
        Store.ChargeAmount withdrawn;
        synchronized (SERVER.getStore()) {
            // Removing the first charge amount from the store makes the next request fail with the
            // refusal text below; the finally block puts it back at the same index even if an
            // assertion fails, so later tests see the full list.
            withdrawn = SERVER.getStore().chargeAmounts.remove(0);
        }
        try {
            tap(next);
            PaymentActivity refused = open(coin, PaymentActivity.class);
            assertTrue(idleUntil(() -> seen(refused, "充值金额不存在") != null, 5000));
            tap(seen(refused, "确定"));
            assertTrue(refused.isFinishing());
        } finally {
            synchronized (SERVER.getStore()) {
                SERVER.getStore().chargeAmounts.add(0, withdrawn);
            }
        }
    }

    /** Home, the search panel's newest musics, then the accompaniment's player. */
    private MusicAudioActivity openAccompaniment(MainActivity main) {
        tap(seen(main.findViewById(R.id.tab), "首页"));
        tap(main.findViewById(R.id.rl_search_input));
        // Waits for the search panel's list to load before tapping the entry.
        assertTrue(idleUntil(() -> findText(main, "欢乐颂（伴奏）") != null, 5000));
        tap(findText(main, "欢乐颂（伴奏）"));
        return open(main, MusicAudioActivity.class);
    }

    /** Logs a user in by SMS code in the login popup shown on host (a new phone registers). */
    private static Store.User logIn(Activity host, String phone) {
        // The popup reaches host's window asynchronously, so the phone field may not exist right
        // away.
        assertTrue(idleUntil(() -> host.findViewById(R.id.et_mobile) != null, 5000));
        ((EditText) host.findViewById(R.id.et_mobile)).setText(phone);
        tap(host.findViewById(R.id.tv_sms_code_send));
        // The code the server generated is read back from its smsCodes map by phone and typed in.
        assertTrue(idleUntil(() -> SERVER.getStore().smsCodes.get(phone) != null, 5000));
        ((EditText) host.findViewById(R.id.et_sms_code)).setText(SERVER.getStore().smsCodes.get(phone));
        tap(host.findViewById(R.id.cb_check_box));
        tap(host.findViewById(R.id.rl_login));
        // Login is done once the app no longer treats the session as a guest; the store is then
        // searched by registered phone, so a new phone yields the user just registered.
        assertTrue(idleUntil(() -> !GlobalConfig.isGuest(), 5000));
        synchronized (SERVER.getStore()) {
            for (Store.User u : SERVER.getStore().users) {
                if (phone.equals(u.registerPhone)) {
                    return u;
                }
            }
        }
        throw new AssertionError("no user for " + phone);
    }

    private static String newPhone() {
        // 139 followed by the last eight digits of nanoTime, zero padded: a nanoTime ending in
        // 00001234 gives 13900001234.
        return String.format("139%08d", System.nanoTime() % 100000000L);
    }

    /** Test code alone sets an order paid: a paid Alipay order of this user for the goods. */
    private static Store.Order paidOrder(Store.User user, String type, String goodsId, long expiresIn) {
        // Both times use the pattern yyyy-MM-dd HH:mm:ss; the expiry is now plus expiresIn ms, so
        // DAY * 5 puts it five days ahead.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Store.Order o = new Store.Order();
        // The id and the order number share one unique value.
        o.id = o.orderNum = "T" + System.nanoTime();
        o.userId = user.id;
        o.type = type;
        o.goodsId = goodsId;
        // Status "2" and channel "2" are what the tests read as paid by Alipay; the amount "600"
        // shows as ￥6.0 on the order details.
        o.status = "2";
        o.channel = "2";
        o.orderAmount = "600";
        o.orderTime = format.format(new Date());
        o.expireTime = format.format(new Date(System.currentTimeMillis() + expiresIn));
        synchronized (SERVER.getStore()) {
            SERVER.getStore().orders.add(o);
        }
        return o;
    }

    private static List<Store.Order> ordersOf(Store.User user) {
        List<Store.Order> list = new ArrayList<>();
        synchronized (SERVER.getStore()) {
            for (Store.Order o : SERVER.getStore().orders) {
                // Store order is kept, which the tests rely on when they use get(0) and get(1).
                if (user.id.equals(o.userId)) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    /** The screen from started next, created as the system would. */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is opened
        // once and a later call sees the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " was not started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the screen through create, start, resume and visible, as a launch would.
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The view of the main screen's tab page at index. */
    private static View tabPage(MainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.vp_viewPager);
        // Tests tap the tab before calling this, so the page's view has been created.
        return ((ViewPagerStateAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * A finger's tap on the view, scrolled onto the screen first if need be: the nearest clickable
     * view gets it, then the main looper runs for a while with frames drawn, so that animated page
     * changes finish as on a screen.
     */
    private static void tap(View view) {
        assertNotNull(view);
        // A view scrolled out of sight has no visible rect; asking its parents to bring it on
        // screen at once, then settling, puts it where a finger could reach.
        if (!view.getGlobalVisibleRect(new Rect())) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            settle(view.getRootView());
        }
        View target = view;
        // A touch is handled by the nearest clickable ancestor, so the walk goes up the parents to
        // it.
        while (!target.isClickable()) {
            target = (View) target.getParent();
        }
        // performClick runs the listener even on a disabled view, so this keeps tests from tapping
        // what a finger could not.
        assertTrue(target + " is disabled", target.isEnabled());
        target.performClick();
        settle(target.getRootView());
    }

    /** A finger flinging the list to its end. */
    private static void scrollToEnd(RecyclerView list) {
        // 100000 px is past the end of any list here; RecyclerView stops the scroll at its end,
        // which is what triggers loading the next page.
        list.scrollBy(0, 100000);
        settle(list.getRootView());
    }

    private static void settle(View root) {
        // Drawing onto an off-screen bitmap the size of the root, at least 1×1 because
        // createBitmap rejects zero sizes, runs the draw passes that animations and list updates
        // need.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        // 30 rounds of 20 ms advance the main looper 600 ms in all, with a frame drawn after each
        // round.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(canvas);
        }
    }

    private static TextView seen(Activity activity, String text) {
        return seen(activity.getWindow().getDecorView(), text);
    }

    /** The first text view under root showing exactly this text on the screen. */
    private static TextView seen(View root, String text) {
        // Text is compared trimmed and whole, so a partial match never counts.
        View view = find(root, v -> v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim()));
        return (TextView) view;
    }

    /** The view with this id under root that is on the screen (pages off it hold the same ids). */
    private static View shown(View root, int id) {
        return find(root, v -> v.getId() == id);
    }

    private static View find(View view, java.util.function.Predicate<View> test) {
        // Hidden views and subtrees off the screen are pruned, so pages the pager keeps off screen
        // are never searched; the search is depth first and the first match wins.
        if (view == null || view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
