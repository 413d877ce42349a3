package com.renrelia.music;

import android.app.Activity;
import android.widget.TextView;

import com.renrelia.music.application.GlobalConfig;
import com.renrelia.music.model.response.common.HomeImage;
import com.renrelia.music.view.activity.LaunchActivity;
import com.renrelia.music.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the replacement server, starts the app from its launcher in
 * Robolectric, its host, and prints what each screen shows on the way to the main screen, as a new
 * user goes: the privacy dialog is accepted, the load chain's dialog confirmed.
 */
public class StartApp extends AppRunner {

    @Test
    public void start() {
        System.out.println("Replacement server: " + SERVER.getBaseUrl());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idleUntil(() -> false, 500);
        show("Launch screen", launch);
        TextView agree = findText(launch, "同意");
        if (agree != null) {
            System.out.println("> tap 同意");
            agree.performClick();
        }
        idleUntil(() -> findText(launch, "确定") != null, 20000);
        show("Launch screen", launch);
        System.out.println("> tap 确定");
        findText(launch, "确定").performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        idleUntil(() -> false, 3000);
        show("Main screen", main);
        HomeImage home = GlobalConfig.getAppImage().getHomeImage();
        System.out.println("  [home image from the server: " + (home == null ? "none" : home.getImg()) + "]");
    }

    private static void show(String title, Activity activity) {
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ") ==");
        for (String text : visibleTexts(activity)) {
            System.out.println("  " + text.replace('\n', ' '));
        }
    }
}
