package com.renrelia.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.library.view.helper.ActivityManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.application.PermitVerifierImpl;
import com.renrelia.music.staff.MidiPlayer;
import com.renrelia.music.view.activity.LaunchActivity;
import com.renrelia.music.view.activity.MainActivity;
import com.renrelia.music.view.dialog.xpopup.common.AlertDialog;
import com.renrelia.music.view.dialog.xpopup.common.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import server.ReplacementServer;
import server.Store;

/**
 * Runs the app as its host does here: the replacement server on a free loopback port, the app
 * pointed at it through the "renrelia.server" setting, and helpers that let the main looper run
 * while the app's background work finishes. Tests that run the app extend it: the server starts
 * before Robolectric creates the app, so the app's setting is read after it is set.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRunner {

    public static final ReplacementServer SERVER = startServer();

    @BeforeClass
    public static void beforeApp() {
        // Touching SERVER starts it once per class loader.
        SERVER.getPort();
    }

    private static ReplacementServer startServer() {
        try {
            ReplacementServer server = ReplacementServer.start(Integer.getInteger("renrelia.port", 0));
            System.setProperty("renrelia.server", server.getBaseUrl());
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric keeps the app's static state from one test to the next, where the app would start
     * a new process: the sticky events, the cached user and the popups the app holds statically
     * (one left showing by an earlier test would stop the next from opening) and the shared-file
     * roots (kept by FileProvider for an earlier test's data folder) are dropped, and
     * ButterKnife's click debounce, whose re-enabling an earlier test may have left queued, is
     * lifted. The host's download service is bound as a device binds the declared one.
     */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        EventBus.getDefault().removeAllStickyEvents();
        GlobalConfig.removeUser();
        clear(PermitVerifierImpl.class, "loginXpopup");
        clear(AlertDialog.class, "alertDialog");
        clear(LoadingDialog.class, "loadingPopupView");
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        hostDownloads(RuntimeEnvironment.getApplication());
    }

    /**
     * The host's part in downloads: Android runs the FileDownloader service the app declares, in
     * a process of its own, and reports free storage; Robolectric does none of this unless told.
     * Here the service shares the test's process, and the downloader outlives a test: it lets go
     * of an earlier test's service, and the app side keeps the message flow that the new service
     * would take over (in its own process it has a flow of its own).
     */
    private static void hostDownloads(Application app) {
        if (FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().unBindService();
        }
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), service.onBind(bind));
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
    }

    private static void clear(Class<?> holder, String name) throws ReflectiveOperationException {
        Field field = holder.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Starts the app from its launcher as a user does: accepts the privacy dialog when it shows,
     * waits for the load chain to stop at the hidden staff template, confirms its dialog and opens
     * the main screen it hands on to.
     */
    public static MainActivity startApp() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TextView agree = findText(launch, "同意");
        if (agree != null) {
            agree.performClick();
        }
        if (!idleUntil(() -> findText(launch, "乐谱资源加载失败") != null, 20000)) {
            throw new AssertionError("the load chain did not end: " + visibleTexts(launch));
        }
        findText(launch, "确定").performClick();
        Intent next = shadowOf(launch).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleUntil(() -> false, 200);
        return main;
    }

    /**
     * Robolectric never destroys the activities a test leaves, so their popups (which the app
     * keeps in static fields) would still show in the next test: destroy them, as leaving the app
     * does, forget the logged-in user and release the MIDI player.
     */
    public static void closeTheApp() {
        Activity activity;
        while ((activity = ActivityManager.getInstance().currentActivity()) != null) {
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
            instrumentation.callActivityOnDestroy(activity);
            ActivityManager.getInstance().removeActivity(activity);
        }
        GlobalConfig.removeUser();
        if (MidiPlayer.isInitialized()) {
            MidiPlayer.getInstance().release();
        }
    }

    /** Lets the main looper run until the condition holds; false when it times out. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Lets the main looper and its clock run with real time until the condition holds. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** The texts of the visible text views under the activity's window, popups included. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The texts of every text view under the view, hidden ones included, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first view of the type under the view, the view itself included. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the text into the edit field with this id under the activity's window. */
    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * The first visible view with this id whose left edge lies on the screen: of a pager's pages,
     * the one shown.
     */
    public static View find(View view, int id, int screenWidth) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (view.getId() == id && at[0] >= 0 && at[0] < screenWidth) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, screenWidth);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first view with this id on the page in sight (not on a page the pager holds aside), once
     * it shows, scrolled into sight as a user would.
     */
    public static View show(Activity activity, int id) {
        View decor = activity.getWindow().getDecorView();
        idleUntil(() -> find(decor, id, decor.getWidth()) != null, 3000);
        View view = find(decor, id, decor.getWidth());
        if (view == null) {
            throw new AssertionError("not shown: " + activity.getResources().getResourceEntryName(id));
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idleUntil(() -> false, 50);
        return view;
    }

    /** A finger drawn down the view, as a user pulls to refresh. */
    public static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 400, 0));
    }

    /** The replacement server's user registered with this phone, or null. */
    public static Store.User user(String phone) {
        synchronized (SERVER.getStore()) {
            for (Store.User user : SERVER.getStore().users) {
                if (phone.equals(user.registerPhone)) {
                    return user;
                }
            }
        }
        return null;
    }

    /** The first visible view under the activity's window showing exactly this text. */
    public static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
