package com.renrelia.music.view.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.renrelia.music.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A screen nothing opens: the PDF test page. Once storage is allowed it loads the one file its
 * code names, a path on the developer's own phone, and ends in its own load error.
 */
public class TestPdfActivityTest extends AppRunner {

    @Before
    @After
    public void closeApp() {
        closeTheApp();
    }

    @Test
    public void opensAndEndsInItsLoadErrorWithoutItsFile() {
        startApp();
        TestPdfActivity test = Robolectric.buildActivity(TestPdfActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(test).getLastRequestedPermission();
        shadowOf(test).grantPermissions(request.requestedPermissions);
        test.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);

        assertTrue(runUntil(() -> "乐谱PDF加载失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNotNull(findText(test, "点击重新加载"));
    }
}
