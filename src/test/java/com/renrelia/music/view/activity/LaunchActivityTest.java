/*
 * Starts LaunchActivity fresh and follows each branch of the first-run privacy dialog. Accepting
 * runs the load chain to its staff-template dialog and on to MainActivity. Declining finishes
 * without starting anything, and a first-run flag set beforehand skips the dialog. The accepting
 * test also checks the copied sound font and the launch image URL the server supplied.
 */
package com.renrelia.music.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renrelia.music.AppRunner;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.application.GlobalConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The first start, the privacy agreement, the load chain and the main screen. */
public class LaunchActivityTest extends AppRunner {

    @Test
    public void acceptingLoadsAndOpensMainScreen() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNotNull(findText(launch, "隐私政策提示"));

        findText(launch, "同意").performClick();
        // The resource step copies the assets, then stops at the hidden staff template with the
        // code's own dialog.
        assertTrue(idleUntil(() -> findText(launch, "乐谱资源加载失败") != null, 20000));
        // Accepting clears the first-run flag while loading is still going on.
        assertFalse(GlobalConfig.isFirstApp());
        // A non-empty file shows the assets were copied into the resource folder.
        assertTrue(new File(FolderManager.getResourceFolder(), "soundFont/player/renrelia_main.sf2").length() > 0);
        // The launch image URL comes from the server, so it is awaited separately, for up to 10000
        // ms.
        assertTrue(idleUntil(() -> SERVER.getBaseUrl().concat("/files/launch.png").equals(GlobalConfig.getAppImage().getLaunch()), 10000));

        // Confirming the failure dialog still moves on: MainActivity is started and the launch
        // screen finishes.
        findText(launch, "确定").performClick();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void decliningClosesTheApp() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        findText(launch, "不同意").performClick();
        assertTrue(launch.isFinishing());
        // Declining leaves the flag set, so the dialog is offered again at the next start.
        assertTrue(GlobalConfig.isFirstApp());
        assertEquals(null, shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void secondStartSkipsThePrivacyDialog() {
        // Called before the screen is built, so the screen sees a start that is not the first.
        GlobalConfig.firstApp();
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals(null, findText(controller.get(), "隐私政策提示"));
        // Without the dialog, the screen goes straight to loading and reaches the same stop as the
        // accepting path.
        assertNotNull(findText(controller.get(), "加载资源..."));
        assertTrue(idleUntil(() -> findText(controller.get(), "乐谱资源加载失败") != null, 20000));
    }
}
